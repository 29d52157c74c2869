/*
 * Shows a screen with an HTML-formatted policy line, a start button and an image that animates in,
 * and hides the host's action bar and ad view while it is shown. Views are injected in
 * onCreateView, so onViewCreated can use them and taps reach onClick. Tapping start hands control
 * to MainActivity's permission check.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ElbeRel.SelfieExpertPhotoPerfect.R;
import com.ElbeRel.SelfieExpertPhotoPerfect.baseclass.BaseActivity;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class PrivacyFrag extends Fragment {

    @BindView(R.id.privacyPolicy)
    TextView privacyPolicy;
    @BindView(R.id.start)
    TextView start;

    @BindView(R.id.img)
    ImageView img;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        View view = inflater.inflate(R.layout.frag_privacy, container, false);
        // Binding must happen here, before onViewCreated reads privacyPolicy and img, and it also
        // attaches the click handler for both text views.
        ButterKnife.bind(this, view);
        // The ad view is hidden only for these two host types; any other host keeps its state.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showAdView(false);
        } else if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).showAdView(false);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists only from API 24 (N), so
        // older devices take the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            privacyPolicy.setText(Html.fromHtml(getString(R.string.byPressingThe), Html.FROM_HTML_MODE_COMPACT));
        } else {
            privacyPolicy.setText(Html.fromHtml(getString(R.string.byPressingThe)));
        }


        // Posting defers the animation until the view is attached and has been laid out, so YoYo
        // animates a measured view.
        img.post(new Runnable() {
            @Override
            public void run() {
                // StandUp runs for 2500 ms; repeat(0) plays it once with no repeats.
                YoYo.with(Techniques.StandUp)
                        .duration(2500)
                        .repeat(0)
                        .playOn(img);
            }
        });
    }

    @OnClick({R.id.privacyPolicy, R.id.start})
    void onClick(View view) {
        switch (view.getId()) {

            // The permission name goes to MainActivity as the plain string "CAMERA".
            case R.id.start:
                ((MainActivity) getActivity()).checkPermission("CAMERA");
                break;

            case R.id.privacyPolicy:
                Toast.makeText(getActivity(), "ToDo:Privacy Policy", Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
