package com.belnebex.mydreamteam;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
	/**
	 * Static, and emptied before each load so that a second run does not repeat the slides; each
	 * entry is "imgUrl#url".
	 */
	public static ArrayList<String> tours = new ArrayList<>();
	private static int SPLASH_TIME_OUT = 2000;
	private FirebaseAnalytics mFirebaseAnalytics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		final TextView txtnetwork = findViewById(R.id.txt_network);

		// A null result means no connection; then no data is read and the splash never moves on.
		String connection = NetworkUtils.getConnectivityStatusString(MainActivity.this);

		if (connection == null) {
			txtnetwork.setText("No Internet Connection");
		}


		else {
			txtnetwork.setText(connection);
			DatabaseReference sliderurl = FirebaseDatabase.getInstance().getReference("ImageSlider");
			sliderurl.addListenerForSingleValueEvent(new ValueEventListener() {
				@Override
				public void onDataChange(DataSnapshot dataSnapshot) {
					tours.clear();
					for (DataSnapshot ds : dataSnapshot.getChildren()) {
						tours.add(ds.child("imgUrl").getValue().toString() + '#' + ds.child("url").getValue().toString());
					}
					// The splash delay starts only after the data arrives; after a failed read
					// onCancelled goes on at once, without slides.
					new Handler().postDelayed(new Runnable() {


						@Override
						public void run() {
							// Not when the user has left the splash meanwhile.
							if (isFinishing()) {
								return;
							}
							// Opens the live matches screen once the splash delay is over
							Intent i = new Intent(getApplicationContext(), LiveMatches.class);
							i.putStringArrayListExtra("ImageSlider", tours);
							// Started from the application context, which needs a new task.
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(i);
							// close this activity
							finish();
						}

					}, SPLASH_TIME_OUT);
				}

				@Override
				public void onCancelled(DatabaseError databaseError) {
					Intent i = new Intent(getApplicationContext(), LiveMatches.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
					finish();
				}

			});
		}
	}
}
