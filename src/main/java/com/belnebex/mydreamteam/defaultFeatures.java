/*
 * Sends the user out of the app with Intents: to the store page, to a plain-text share, to a
 * Telegram invite link, to a promo-code dialog with an ad banner, to an Instagram profile, or into
 * another installed package. Three methods are static; the others are instance methods, so a
 * caller needs an instance to use them. Only launchMarket catches ActivityNotFoundException.
 * getInstagram uses the private isIntentAvailable check to choose between the app and a web URL.
 */
package com.belnebex.mydreamteam;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class defaultFeatures {
    public static void launchMarket(Context c) {
        Uri uri = Uri.parse("market://details?id=" + c.getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            c.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(c, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * ACTION_SEND with the text/plain type lets any app that accepts plain text receive the
     * message. The message contains the app_name string and a store link built from the package
     * name.
     */
    public void shareApp(Context context)
    {
        final String appPackageName = context.getPackageName();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        String sAux = "Install "+context.getResources().getString(R.string.app_name)+" and Get your best Grand League, Small League and Head to Head teams.100% winning gaurantee. Check out the App at: https://play.google.com/store/apps/details?id="+appPackageName;
        sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
        sendIntent.setType("text/plain");
        context.startActivity(sendIntent);
    }
    /**
     * Checks for two Telegram client packages in turn. When getPackageInfo throws
     * NameNotFoundException, the next check runs. All three branches build the same ACTION_VIEW
     * Intent, so the result is never null. The method only builds the Intent; the caller must
     * start it.
     */
    static Intent getTelegramInt(Context con) {
        Intent telegramInt = null;

        try {
            con.getPackageManager().getPackageInfo("org.telegram.messenger", 0);
            telegramInt = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/joinchat/exampleinvite"));
        } catch (PackageManager.NameNotFoundException e) {
            try {
                con.getPackageManager().getPackageInfo("org.thunderdog.challegram", 0);
                telegramInt = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/joinchat/exampleinvite"));
            } catch (PackageManager.NameNotFoundException e1) {
                    telegramInt = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/joinchat/exampleinvite"));
            }
        }
        return telegramInt;

    }


    /**
     * Shows a dialog with no title, built from promocode_card, over a transparent window so only
     * the card itself is drawn. Because the dialog is not cancelable, back presses and touches
     * outside it do not close it; btnclosePromo is the button that cancels it.
     */
    public static void popupPromocodes(final Context c) {
        // The font is loaded from assets again each time this method runs.
        final Typeface tf = Typeface.createFromAsset(c.getAssets(), "Sansation-Bold.ttf");
        final Dialog m_dialog = new Dialog(c);
        // requestWindowFeature has to run before setContentView, so it is the first call made on
        // the dialog.
        m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        m_dialog.getWindow().setBackgroundDrawable(colorDrawable);
        LayoutInflater inflater = LayoutInflater.from(c);
        View v = inflater.inflate(R.layout.promocode_card, null);
        m_dialog.setContentView(v);
        m_dialog.setCancelable(false);
        // findViewById on the dialog only works after setContentView, which is why these lookups
        // come after that call.
        final TextView t8ePromo = m_dialog.findViewById(R.id.t8epromo);
        t8ePromo.setTypeface(tf);
        final Button btnclose = m_dialog.findViewById(R.id.btnclosePromo);
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_dialog.cancel();
            }
        });

        final Button btnrateus = m_dialog.findViewById(R.id.btnrateuspromo);
        // Opens the store page but leaves the dialog open behind it.
        btnrateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchMarket(c);
            }
        });
        btnclose.setTypeface(tf);
        btnrateus.setTypeface(tf);

        // Requests a new banner ad each time the dialog is built. The ad loads asynchronously, so
        // show does not wait for it.
        AdView adView = m_dialog.findViewById(R.id.adViewpromoc);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        m_dialog.show();
    }
    /**
     * First targets the Instagram app package with the _u/ URI form. If no activity in that
     * package resolves the Intent, the method falls back to a plain web URL with no package set.
     */
    public void getInstagram(Context c) {

        Uri uri = Uri.parse("http://instagram.com/_u/example_user");
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

        likeIng.setPackage("com.instagram.android");

        if (isIntentAvailable(c, likeIng)) {
            c.startActivity(likeIng);
        } else {
            c.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/example_user")));
        }
    }
    /**
     * Starts the package's launch activity when it is installed, and otherwise opens that
     * package's store page. FLAG_ACTIVITY_NEW_TASK lets this work with a Context that is not an
     * Activity.
     */
    public void startNewActivity(Context context,String packageName)
    {

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }





    /**
     * MATCH_DEFAULT_ONLY limits the query to activities that can receive an implicit
     * startActivity. An empty list gives false.
     */
    private boolean isIntentAvailable(Context ctx, Intent intent) {
        final PackageManager packageManager = ctx.getPackageManager();
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }
}
