/*
 * Shows a vertical, divided list of recommended apps passed in the launching intent under the
 * "appsInfo" key, with a close button and an analytics screen view on each resume. The status bar
 * is hidden while the activity is started and shown again on stop. Selecting a row goes through
 * AppSelectionHandler, which opens that app's link.
 */
package com.quanoria.android.apps.recommendation.lib.android.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melralor.white.noise.lullabies.R;

import adapters.AppsAdapter;

import analytics.Analytics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.activity.ClickHandler;

import java.util.ArrayList;

public final class MainActivity extends AppCompatActivity {

    public static final int NO_FLAGS = 0x0;

    @Override
    public void onResume() {
        super.onResume();
        Analytics.Companion.tracker.trackScreen("RecommendationView");
    }

    @Override
    public void onStart() {
        super.onStart();
        // mainContainer exists only after onCreate has set the content view, which the lifecycle
        // guarantees before onStart.
        View decorView = findViewById(R.id.mainContainer);
        WindowInsetsControllerCompat windowInsetsControllerCompat = WindowCompat.getInsetsController(getWindow(), decorView);
        if (windowInsetsControllerCompat != null) windowInsetsControllerCompat.hide(WindowInsetsCompat.Type.statusBars());
    }

    @Override
    public void onStop() {
        super.onStop();
        WindowInsetsControllerCompat windowInsetsControllerCompat = WindowCompat.getInsetsController(getWindow(), findViewById(R.id.mainContainer));
        // Undoes the hide from onStart, so the status bar returns whenever the activity leaves the
        // foreground.
        if (windowInsetsControllerCompat != null) windowInsetsControllerCompat.show(WindowInsetsCompat.Type.statusBars());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommendation_main_activity);

        ArrayList appsInfo = getIntent().getParcelableArrayListExtra("appsInfo");
        // A missing extra makes onCreate throw, so any caller starting this activity must supply
        // the list.
        if (appsInfo == null) {
            String ERROR_MESSAGE = "Required value was null.";
            throw new IllegalArgumentException(ERROR_MESSAGE.toString());
        }

        findViewById(R.id.closeButton).setOnClickListener(new ClickHandler(this));

        RecyclerView recyclerView;

        (recyclerView = findViewById(R.id.recyclerView)).setHasFixedSize(true);
        Context context = recyclerView.getContext();
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        Context context1 = recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context1, RecyclerView.VERTICAL, false));
        AppSelectionHandler handler = new AppSelectionHandler(this);
        // The handler keeps this activity as its receiver, so its toasts and startActivity calls
        // run against this screen.
        recyclerView.setAdapter(new AppsAdapter(appsInfo, handler));
    }
}
