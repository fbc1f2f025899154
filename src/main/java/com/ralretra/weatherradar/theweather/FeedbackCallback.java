/*
 * Turns submitted feedback text into a mailto email draft to a fixed address, with the app name as
 * the subject and the installed version name added to the body. If no app can take the intent,
 * startActivity throws, and the outer catch shows a toast instead.
 */
package com.ralretra.weatherradar.theweather;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

class FeedbackCallback implements com.d.a.a.c_2 {

    final MainActivity activity;

    FeedbackCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(float grade, String feedback) {

        try {
            String email = "feedback@weatherapp.example";
            String subject = activity.getResources().getString(R.string.app_name);
            String body;

            Uri emailUri = Uri.parse("mailto:" + email);
            // ACTION_SENDTO with a mailto URI offers only apps that handle email addresses.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, emailUri);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

            PackageInfo pInfo;
            // Stays empty if the package lookup fails. The body then reads "App Version:  : " with
            // nothing in between.
            String version = "";
            try {
                pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                version = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            body = feedback + "\n\n" + "App Version: " + version + " : " + "\n\n";
            emailIntent.putExtra(Intent.EXTRA_TEXT, body);
            activity.startActivity(emailIntent);
        } catch (Exception e) {
            Toast.makeText(activity, "No email app found!", Toast.LENGTH_SHORT).show();
        }
    }
}
