/*
 * Keeps one boolean subscription flag under the key "subscribe" in the private preferences file
 * "Subsdata" (mode 0 is MODE_PRIVATE); reading a flag that was never saved returns false.
 */
package com.belnebex.mydreamteam;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefrencesSubs  {


        public static final String PREF_FILE = "Subsdata";
        public static final String SUBSCRIBE_KEY = "subscribe";

        public SharedPrefrencesSubs() {

        }

        public static SharedPreferences getPreferenceObject(Context context) {
            return context.getApplicationContext()
                    .getSharedPreferences(PREF_FILE, 0);
        }

        public static SharedPreferences.Editor getPreferenceEditObject(Context context) {
            SharedPreferences pref = context.getSharedPreferences(PREF_FILE, 0);
            return pref.edit();
        }





    public static void saveSubscribeValueToPref(boolean subscribe ,Context context){
            // commit writes to disk before it returns, so a read right after sees the new value,
            // but it blocks the calling thread while writing.
            getPreferenceEditObject(context).putBoolean(SUBSCRIBE_KEY, subscribe).commit();
        }
        public static boolean getSubscribeValueFromPref(Context context){
            return getPreferenceObject(context).getBoolean(SUBSCRIBE_KEY,false);
        }


}
