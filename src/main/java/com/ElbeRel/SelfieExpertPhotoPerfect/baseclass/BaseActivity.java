package com.ElbeRel.SelfieExpertPhotoPerfect.baseclass;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.Frame;
import com.ElbeRel.SelfieExpertPhotoPerfect.ui.SubActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Shows fragments by class name in the activity's container, or in a new SubActivity.
 */
public class BaseActivity extends ApiActivity {
    /**
     * The frame whose picture a collage opened for a result hands back.
     */
    public static Frame selectedFrame;
    /**
     * The banner's height while it shows, else 0. No banner ever loads, so it stays 0.
     */
    public static int adViewHeight;
    private boolean isMenuDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sticker lists show their images through the shared ImageLoader; a second init is ignored.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
    }

    /**
     * A null backStackTag replaces the shown fragment for good; otherwise back returns to it.
     */
    public void replaceFragment(String fragmentClass, String backStackTag, Bundle args) {
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), fragmentClass);
        fragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, fragmentClass);
        if (backStackTag != null) {
            transaction.addToBackStack(backStackTag);
        }
        transaction.commit();
    }

    public void launchSubActivity(String fragmentClass, Bundle args) {
        startActivity(getSubActivityIntent(fragmentClass, args));
    }

    public void launchSubActivityForResult(String fragmentClass, Bundle args, int requestCode) {
        startActivityForResult(getSubActivityIntent(fragmentClass, args), requestCode);
    }

    /**
     * SubActivity shows the fragment named by the action, with the extras as its arguments.
     */
    private Intent getSubActivityIntent(String fragmentClass, Bundle args) {
        return new Intent(this, SubActivity.class).setAction(fragmentClass).putExtras(args);
    }

    public void showMenuDone(boolean show) {
        isMenuDone = show;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isMenuDone) {
            menu.add(Menu.NONE, R.id.done, Menu.NONE, R.string.save);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setActionBarStyle(Toolbar toolbar) {
        toolbar.setBackgroundResource(R.color.colorPrimary);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
    }
}
