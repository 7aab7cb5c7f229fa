package com.zalledex.tis.vivaansolar.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.fragment.AddProjectFragment;

/**
 * Shows AddProjectFragment on its own, in a frame with the id R.id.frame that the fragment
 * replaces once the project is added.
 */
public class AddProject extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        // The fragment is added into the container with this id, so the frame needs the id before
        // the transaction runs.
        frame.setId(R.id.frame);
        setContentView(frame);
        // On recreation the fragment manager restores the fragment itself; adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame, new AddProjectFragment()).commit();
        }
    }
}
