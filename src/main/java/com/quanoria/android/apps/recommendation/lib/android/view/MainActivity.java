package com.quanoria.android.apps.recommendation.lib.android.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import adapters.AppsAdapter;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melralor.white.noise.lullabies.R;

import d.h_2;

import h0.a0_2;
import h0.d0_2;

import java.util.ArrayList;

import listeners.CloseClickListener;

import recommendations.Recommendations;

public final class MainActivity extends h_2 {

    public static final int NO_FLAGS = 0x0;

    @Override
    public void onResume() {
        super.onResume();
        int state = Recommendations.state;

        // Fires on every resume, so returning from an opened store page reports the screen again.
        Recommendations.instance.listener.onScreenShown("RecommendationView");
    }

    @Override
    public void onStart() {
        super.onStart();
        View decorView = findViewById(R.id.mainContainer);
        // Null is checked because no insets controller may be available for this window and view.
        d0_2 windowInsetsControllerCompat = a0_2.a(getWindow(), decorView);
        // Paired with the call in onStop, so whatever is applied here is undone when the activity
        // leaves the foreground.
        if (windowInsetsControllerCompat != null) windowInsetsControllerCompat.a.a(1);
    }

    @Override
    public void onStop() {
        super.onStop();
        d0_2 windowInsetsControllerCompat = a0_2.a(getWindow(), findViewById(R.id.mainContainer));
        if (windowInsetsControllerCompat != null) windowInsetsControllerCompat.a.b(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommendation_main_activity);

        // The list must be supplied by the caller; starting this activity without the "appsInfo"
        // extra fails in onCreate with an IllegalArgumentException.
        ArrayList appsInfo = getIntent().getParcelableArrayListExtra("appsInfo");
        if (appsInfo == null) {
            String ERROR_MESSAGE = "Required value was null.";
            throw new IllegalArgumentException(ERROR_MESSAGE.toString());
        }

        findViewById(R.id.closeButton).setOnClickListener(new CloseClickListener(this));

        RecyclerView recyclerView;

        (recyclerView = findViewById(R.id.recyclerView)).setHasFixedSize(true);
        Context context = recyclerView.getContext();
        recyclerView.g(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        Context context1 = recyclerView.getContext();
        // Vertical list, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(1, false));
        AppSelectionHandler handler = new AppSelectionHandler(this);
        recyclerView.setAdapter(new AppsAdapter(appsInfo, handler));
    }
}
