/*
 * Shows a cancelable subscription-plan dialog from any Context through one static call. Each of
 * the four plan buttons starts SubscriptionPlans with a fixed PlanType string and the button's own
 * label as "Plan", then closes the dialog. The close image only cancels the dialog. Because every
 * Intent sets FLAG_ACTIVITY_NEW_TASK, callers such as SliderAdapter can pass a non-Activity
 * Context.
 */
package com.belnebex.mydreamteam;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

public class SubsDialogShow {
    public static void ShowSubsDialog(Context context){
        Dialog m_dialog = new Dialog(context);
        m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the subsplandialog layout's own shape show instead
        // of the default dialog frame.
        m_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View v = LayoutInflater.from(context).inflate(R.layout.subsplandialog, null);
        m_dialog.setContentView(v);
        // Unlike the dialogs in ShowTeams, this one closes on back or an outside tap without
        // choosing a plan.
        m_dialog.setCancelable(true);
        m_dialog.show();
        // These lookups run after show(), which works because setContentView has already attached
        // the layout.
        ImageView imgbtn=m_dialog.findViewById(R.id.cancelbtnimage);
        imgbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_dialog.cancel();
            }
        });
        Button monthly=m_dialog.findViewById(R.id.monthlyplan);

        monthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(context, SubscriptionPlans.class);
                intent.putExtra("PlanType","monthlysubs");
                // The label text in the layout is what SubscriptionPlans receives, so renaming a
                // button changes the data sent.
                intent.putExtra("Plan",monthly.getText().toString());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // The dialog is cancelled after the activity is started, so the plan screen opens
                // over the dialog as it closes.
                m_dialog.cancel();
            }
        });


        Button threemonths=m_dialog.findViewById(R.id.threemonthplan);

        threemonths.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(context, SubscriptionPlans.class);
                intent.putExtra("PlanType","sixmonths");
                intent.putExtra("Plan",threemonths.getText().toString());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                m_dialog.cancel();
            }
        });
        Button sixmonths=m_dialog.findViewById(R.id.sixmonthplan);

        sixmonths.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(context, SubscriptionPlans.class);
                intent.putExtra("PlanType","sixmonthsplan");
                intent.putExtra("Plan",sixmonths.getText().toString());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                m_dialog.cancel();
            }
        });

        // Sends PlanType "oneyear" with this button's label, in the same pattern as the other
        // three buttons.
        Button oneyear=m_dialog.findViewById(R.id.yearlyplan);

        oneyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(context, SubscriptionPlans.class);
                intent.putExtra("PlanType","oneyear");
                intent.putExtra("Plan",oneyear.getText().toString());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                m_dialog.cancel();
            }
        });



    }
}
