/*
 * Start-up screen that lets the user into MainActivity only once the fine-location permission is
 * settled. On API 23 and later it asks for the permission if it is missing; earlier versions, or a
 * permission already held, go straight on. The request result decides between continuing, closing
 * with a toast, or, after a permanent denial, opening the app's system settings page. Coming back
 * from that page re-checks the permission in onActivityResult. Continuing and giving up both call
 * finish.
 */
package com.ralretra.weatherradar.theweather.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.ralretra.weatherradar.theweather.MainActivity;
import com.ralretra.weatherradar.theweather.R;

public class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_splash );
        checkLocationPermission();
    }

    private void checkLocationPermission() {
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            if ( !hasLocationPermission( Manifest.permission.ACCESS_FINE_LOCATION ) ) {

                // Request code 111 is the case onRequestPermissionsResult switches on; the
                // settings page is later started with the same code.
                requestPermissions( new String[]{ Manifest.permission.ACCESS_FINE_LOCATION }, 111 );
            } else {
                goToMainActivity();
            }
        } else {
            goToMainActivity();
        }
    }

    /**
     * Only reached from branches that have already checked for API 23, where checkSelfPermission
     * exists on Activity.
     */
    @TargetApi( 23 )
    private boolean hasLocationPermission( String permission ) {
        return checkSelfPermission( permission ) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * finish takes the splash off the back stack, so Back in MainActivity does not return here.
     */
    private void goToMainActivity() {
        startActivity( new Intent( this, MainActivity.class ) );
        finish();
    }

    /**
     * The request code is not checked: on return from any started activity, here the settings
     * page, the permission is read again and the app either continues or closes with a toast.
     * Below API 23 nothing happens.
     */
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            if ( hasLocationPermission( Manifest.permission.ACCESS_FINE_LOCATION ) ) {
                goToMainActivity();
            } else {
                Toast.makeText( this, "Please grant permission!", Toast.LENGTH_SHORT ).show();
                finish();
            }

        }
    }

    /**
     * Left empty, so Back does nothing while the permission flow runs.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults ) {
        switch ( requestCode ) {
            case 111: {
                if ( requestCode == 111 ) {
                    int DENIED = 0;
                    int GRANTED = 0;
                    // Only permissions with no rationale to show are counted. Granted counts as
                    // GRANTED, "don't ask again" as DENIED. A plain denial is skipped, which
                    // leaves GRANTED short and ends in the toast and finish. An empty permissions
                    // array (an interrupted request) ends the same way.
                    for ( int i = 0; i < permissions.length; i++ ) {
                        if ( !ActivityCompat.shouldShowRequestPermissionRationale( this, permissions[ i ] ) ) {
                            Log.e( "xxx", "onRequestPermissionsResult: " + 123 );
                            if ( ActivityCompat.checkSelfPermission( this, permissions[ i ] ) == PackageManager.PERMISSION_GRANTED ) {
                                GRANTED++;
                            } else {
                                DENIED++;
                            }
                        }
                    }
                    if ( DENIED == 0 ) {
                        Log.e( "xxx", "onRequestPermissionsResult: " + 111 );
                        // Example: a single granted permission gives GRANTED 1 against a length of
                        // 1, so MainActivity opens.
                        if ( GRANTED == permissions.length && GRANTED > 0 ) {
                            goToMainActivity();
                        } else {
                            Toast.makeText( this, "Please grant permission!", Toast.LENGTH_SHORT ).show();
                            finish();
                        }
                    } else {
                        // permanently denied: send the user to the app's settings page
                        Log.e( "xxx", "onRequestPermissionsResult: " + "xxx" );
                        Toast.makeText( this, "Please grant permission!", Toast.LENGTH_SHORT ).show();
                        // The "package" URI points the details-settings action at this app's own
                        // page.
                        String packageName = getPackageName();
                        Intent myAppSettings = new Intent( android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts( "package", packageName, null ) );
                        // The user's return from the settings page arrives in onActivityResult
                        // with this same code.
                        startActivityForResult( myAppSettings, 111 );

                    }
                }
                break;
            }
        }
    }
}
