/*
 * Shows an about screen with no title bar: onCreate hides the action bar, looks up this app's
 * package info, then binds the button and two text views and fills them. The version name is
 * inserted only when the lookup succeeded, and the button closes the screen.
 */
package allelia.covayurt.com.allelia.activities;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import allelia.covayurt.com.allelia.R;

public class AboutAppActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {

    private Button okButton;
    private TextView aboutTextView, aboutLittleTextView;
    /**
     * Null when the lookup in onCreate fails; populateViews then skips setting aboutTextView.
     */
    private PackageInfo packageInfo;

    private void initViews()
    {
        okButton = this.findViewById(R.id.ok_button);
        aboutTextView = this.findViewById(R.id.tv_about_app);
        aboutLittleTextView = this.findViewById(R.id.tv_about_app_little);

    }
    private void populateViews()
    {
        okButton.setOnClickListener(this);

        if(null != packageInfo) {
            // The version name fills the placeholder in the about_app_exp pattern.
            aboutTextView.setText(String.format(getString(R.string.about_app_exp), packageInfo.versionName));
        }
        aboutLittleTextView.setText(getString(R.string.about_app_exp_little));
    }
    @Override
    public void onClick(View v) {
        if(v.getId() == okButton.getId())
        {
            this.finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.about_app_dialog);
        try {
            if(null != this.getSupportActionBar()) this.getSupportActionBar().hide();
        } catch(Exception ex)
        {
            Log.e("AboutApp", String.format("Could not get support action bar %s", ex));
        }
        try {
            packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch(PackageManager.NameNotFoundException nnfe){
            Log.e("AboutApp", String.format("Could not get package manager info %s", nnfe));
        }
        // initViews has to run first, since populateViews dereferences the fields it assigns.
        initViews();
        populateViews();
    }
}
