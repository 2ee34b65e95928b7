package com.drarofen.articuli.common.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import com.drarofen.articuli.common.R;
import com.drarofen.articuli.common.fragment.RulesFragment;

/**
 * Hosts a RulesFragment; the action bar's home button closes the screen.
 */
public class RulesContainerActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rules_container);

        ActionBar actionBar = getActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);

        RulesFragment rulesFragment = new RulesFragment();
        // setContentView must run first so that R.id.rules_container exists when the fragment is
        // added. A screen recreated from its saved state gets its fragment back instead.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.rules_container, rulesFragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isUsed;

        // Handle item selection
        switch (item.getItemId()) {
            // The up arrow only finishes this activity; it does not navigate to a parent screen.
            case android.R.id.home:
                finish();
                isUsed = true;
                break;

            default:
                isUsed = super.onOptionsItemSelected(item);
        }

        return isUsed;
    }
}
