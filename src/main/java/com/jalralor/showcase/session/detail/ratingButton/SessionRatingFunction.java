/*
 * Handles a rating request against a SessionRatingConfig that has already been loaded, which
 * runWith only reads. It first checks login unless anonymous rating is allowed, then applies the
 * registration and scan restrictions. Depending on the result, it shows an alert through the
 * config or opens the rating URL in a browser.
 */
package com.jalralor.showcase.session.detail.ratingButton;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.jalralor.showcase.planner.credential.MyPlannerCredential;
import com.jalralor.showcase.utility.WebKit;

public class SessionRatingFunction {

    Activity activity_;

    public SessionRatingFunction(Activity activity){

        this.activity_=activity;

    }

    /**
     * All later outcomes need passFirstRequirement; when it is false, no dialog or browser is
     * shown.
     */
    public void runWith(SessionRatingConfig sessionRatingConfig){

        boolean passFirstRequirement=false,passSecondRequirement,passThirdRequirement;

        if(sessionRatingConfig.isAnonymousRating()){

            passFirstRequirement=true;

        }else{

            if(!MyPlannerCredential.isLoggedIn(activity_)){

                // A user who is not logged in on a phone is sent to the credential screen; on a
                // tablet nothing at all happens.
                if(!activity_.getSharedPreferences("GLOBAL",Context.MODE_PRIVATE).getBoolean("IS_TABLET",false)){
                    MyPlannerCredential.launchCredential(activity_);
                }

            }else{

                passFirstRequirement=true;

            }

        }

        boolean registrationRequire =sessionRatingConfig.isRestrictRegistration();
        boolean scannedRequire =sessionRatingConfig.isRestrictScanned();

        if(registrationRequire){

            passSecondRequirement=sessionRatingConfig.isHasRegistrationPass();

        }else{

            passSecondRequirement=true;

        }

        if(scannedRequire){

            passThirdRequirement=sessionRatingConfig.isHasScannedPass();

        }else{

            passThirdRequirement=true;

        }

        // This message is used only in the case where registration fails and the scan check
        // passes. Example: registration required, scan not required, no pass gives "Only
        // registered attendee allow For Rating".
        String errorMessage="";

        if(registrationRequire&&scannedRequire){

            errorMessage="You do not have access for Rating";

        }

        if(registrationRequire&&!scannedRequire){

            errorMessage="Only registered attendee allow For Rating";

        }

        if(!registrationRequire&&scannedRequire){

            errorMessage="Only scanned attendee allow For Rating";

        }

        // The four checks cover every combination of the second and third requirements, so at most
        // one of them fires.
        if(passFirstRequirement&&!passSecondRequirement&&passThirdRequirement){

            sessionRatingConfig.openAlertDialog(errorMessage);

        }
        if(passFirstRequirement&&passSecondRequirement&&!passThirdRequirement){

            sessionRatingConfig.openAlertDialog("You do not have access for Rating");

        }
        if(passFirstRequirement&&!passSecondRequirement&&!passThirdRequirement){

            sessionRatingConfig.openAlertDialog("You do not have access for Rating");

        }
        if(passFirstRequirement&&passSecondRequirement&&passThirdRequirement){

            Toast.makeText(activity_.getApplicationContext(),"Opening Browser",Toast.LENGTH_SHORT).show();

            // canDisplay is not checked here, so the URL can be null when the config's URL check
            // failed.
            WebKit.openWithBrowser(activity_,sessionRatingConfig.getRatingUrl());

        }

    }

}
