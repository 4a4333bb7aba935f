/*
 * A Fragment that shows one intro page. newInstance stores the layout id and page number in the
 * argument Bundle, onCreate reads them back, and onCreateView inflates that layout. Because the
 * values live in the arguments, a fragment that the framework recreates keeps them. Page 3 also
 * wires its two buttons to open the Login and Register activities.
 */
package com.ixvevan.intro;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevan.R;
import com.ixvevan.account.Login;
import com.ixvevan.account.Register;
import com.ixvevan.constant.Constant;

public class Slide extends Fragment {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them; both
     * sides must use the same keys.
     */
    static String ARG_LAYOUT_RES_ID = "layoutResId", NUM = "num";
    private int layoutResId, num;
    View view;

    public static Slide newInstance(int layoutResId, int num) {
        Slide slide = new Slide();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_RES_ID, layoutResId);
        args.putInt(NUM, num);
        slide.setArguments(args);

        return slide;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be built through newInstance, because only that method sets the
        // arguments read here.
        layoutResId = getArguments().getInt(ARG_LAYOUT_RES_ID);
        num = getArguments().getInt(NUM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(layoutResId, container, false);

        if (Constant.isArabic(getContext())) {
            // Mirrors the inflated page horizontally for Arabic, so its content reads right to
            // left.
            view.setRotationY(180);
        }

        // Only page number 3 gets the click handlers, since slide3 looks up button ids in that
        // page's layout.
        if (num == 3) {
            slide3();
        }
        return view;
    }

    /**
     * Uses the view field, so it must run after inflation in onCreateView; each button starts its
     * activity without closing the tour.
     */
    private void slide3() {

        view.findViewById(R.id.intro_third_slide_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Login.class);
                startActivity(intent);
            }
        });

        view.findViewById(R.id.intro_third_slide_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Register.class);
                startActivity(intent);
            }
        });


    }

}
