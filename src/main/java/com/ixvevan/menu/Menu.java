/*
 * Builds the navigation drawer's content and wires the drawer toggle to the toolbar. The content
 * is a login or user header, home and favorite entries, a category list, a support list and social
 * links. The layout is inflated in onCreateView and kept in view; setUp then fills every section
 * from it, so setUp must run after onCreateView and while the fragment is attached. Navigation
 * goes through Main's static viewPager and drawer, and login state is read from and written to the
 * preference store in Constant under the key "Registered".
 */
package com.ixvevan.menu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvevan.Main;
import com.ixvevan.R;
import com.ixvevan.Splash;
import com.ixvevan.aboutus.About;
import com.ixvevan.account.Login;
import com.ixvevan.constant.Constant;
import com.ixvevan.favorite.Favorite;
import com.ixvevan.main.CategoryTitleItem;
import com.ixvevan.tools.LocaleHelper;
import com.ixvevan.tools.recyclerview.RecyclerViewClickListener;

import java.util.ArrayList;

public class Menu extends Fragment {
    private FragmentDrawerListener drawerListener;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private View containerView;
    /**
     * Root of the inflated layout. Every setup method looks up its widgets here, so it must be set
     * before setUp is called.
     */
    View view;

    LinearLayout header;
    TextView username, email;

    public Menu() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating the layout for this fragment
        view = inflater.inflate(R.layout.menu, container, false);
        return view;
    }

    /**
     * Called by the host activity once the drawer exists. The sections are filled first; then the
     * toggle is built and registered, so that opening, closing and the toolbar icon stay in step
     * with the drawer.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar,
                      AppCompatActivity activity, ArrayList<CategoryTitleItem> categoryArrayList) {

        setupHeader(activity);
        setupList(activity);
        setupCategoryList(categoryArrayList, activity);
        setupSupportList(activity);
        setupSocial();

        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        // drawer_open and drawer_close are the accessibility descriptions the toggle announces
        // when the drawer changes state.
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Opening and closing both make the activity rebuild its options menu, so the menu
                // items can reflect the drawer state.
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };

        // Registering the toggle as the drawer's listener lets it animate the toolbar icon as the
        // drawer slides.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // syncState is posted rather than called directly, so it runs after the drawer layout
        // finishes its current pass and the toolbar icon matches the drawer's actual state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
    }

    private void setupHeader(final AppCompatActivity activity) {
        header = view.findViewById(R.id.menu_header_details);
        username = view.findViewById(R.id.menu_header_username);
        email = view.findViewById(R.id.menu_header_email);
        ImageView logout = view.findViewById(R.id.menu_header_logout);

        // Only the exact stored value "false" selects the guest branch, where tapping the header
        // opens Login and the email and logout views are hidden. Any other value, including a
        // missing key, shows the stored name and email instead.
        if (Constant.pref.getString("Registered", "").equals("false")) {
            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), Login.class);
                    startActivity(intent);
                }
            });

            email.setVisibility(View.GONE);
            logout.setVisibility(View.GONE);
        } else {
            username.setText(Constant.pref.getString("RegisteredUserName", ""));
            email.setText(Constant.pref.getString("RegisteredEmail", ""));

            logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // commit writes synchronously, so the flag is stored before the activity is
                    // replaced.
                    Constant.editor.putString("Registered", "false");
                    Constant.editor.commit();
                    // CLEAR_TOP together with finish drops this activity, so the app restarts from
                    // Splash with the flag now false.
                    activity.startActivity(new Intent(activity, Splash.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    activity.finish();
                }
            });
        }
    }

    private void setupList(final AppCompatActivity activity) {
        LinearLayout home = view.findViewById(R.id.menu_home);
        LinearLayout favorite = view.findViewById(R.id.menu_favorite);

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 0 of Main's pager is the home page; category pages start at 1, as
                // setupCategoryList shows.
                Main.viewPager.setCurrentItem(0);
                Main.drawer.closeDrawer(Gravity.START);
            }
        });

        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests get a dialog instead of Favorite. Its negative button opens Login and its
                // positive button only dismisses the dialog.
                if (Constant.pref.getString("Registered", "").equals("false")) {
                    new MaterialDialog.Builder(activity)
                            .content(activity.getResources().getString(R.string.menu_favorite_dialog))
                            .negativeText(activity.getResources().getString(R.string.menu_favorite_dialog_login))
                            .negativeColor(activity.getResources().getColor(R.color.colorPrimary))
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    Intent intent = new Intent(activity, Login.class);
                                    activity.startActivity(intent);
                                }
                            })
                            .positiveText(activity.getResources().getString(R.string.menu_favorite_dialog_cancel))
                            .positiveColor(activity.getResources().getColor(R.color.colorPrimary))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .typeface("Hakm_Regular.ttf", "Hakm_Regular.ttf")
                            .show();
                } else {
                    Intent intent = new Intent(activity, Favorite.class);
                    activity.startActivity(intent);
                }
            }
        });
    }

    private void setupCategoryList(ArrayList<CategoryTitleItem> categoryArrayList, final AppCompatActivity activity) {
        // Setting up the category RecyclerView
        RecyclerView categoryRecyclerView = view.findViewById(R.id.menu_category_recyclerView);
        // The adapter takes the list as passed, and the list's order decides which pager page each
        // row opens.
        CategoryListAdapter categoriesAdapter = new CategoryListAdapter(categoryArrayList, activity);
        categoryRecyclerView.setAdapter(categoriesAdapter);
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        categoryRecyclerView.addOnItemTouchListener(new RecyclerViewClickListener.RecyclerTouchListener(getContext(), categoryRecyclerView, new RecyclerViewClickListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Category rows are offset by one because pager page 0 is home. For example, the
                // first category (position 0) opens page 1 and the third opens page 3.
                Main.viewPager.setCurrentItem(position + 1);
                Main.drawer.closeDrawer(Gravity.START);
            }
        }));
    }

    private void setupSupportList(final AppCompatActivity activity) {
        // Setting up the support RecyclerView
        RecyclerView recyclerView = view.findViewById(R.id.menu_recyclerView);
        // Labels come from menu_items and icons from this fixed five-entry array. Both must stay
        // in the same order, because the click handler below picks actions by positions 0 to 4.
        MenuAdapter mAdapter = new MenuAdapter(activity,
                activity.getResources().getStringArray(R.array.menu_items),
                new int[]{R.drawable.menu_language, R.drawable.menu_aboutus, R.drawable.menu_privacy,
                        R.drawable.menu_support, R.drawable.menu_feedback});
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener.RecyclerTouchListener(getContext(), recyclerView, new RecyclerViewClickListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Handling the click
                if (position == 0) {
                    new MaterialDialog.Builder(activity)
                            .title(activity.getResources().getStringArray(R.array.menu_items)[0])
                            .items(activity.getResources().getStringArray(R.array.menu_language))
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int position, CharSequence text) {
                                    // Only the first language entry selects "en"; every other
                                    // entry selects "ar", so menu_language must list English
                                    // first.
                                    if (position == 0) {
                                        LocaleHelper.setLocale(activity, "en");
                                    } else {
                                        LocaleHelper.setLocale(activity, "ar");
                                    }
                                    // Restarting from Splash and finishing this activity rebuilds
                                    // the UI, so the new locale takes effect.
                                    activity.startActivity(new Intent(activity, Splash.class));
                                    activity.finish();
                                }
                            })
                            .typeface("Hakm_Regular.ttf", "Hakm_Regular.ttf")
                            .show();
                } else if (position == 1) {
                    Intent intent = new Intent(activity, About.class);
                    // About receives PageName true here and false for position 2; these are the
                    // only two values the menu sends.
                    intent.putExtra("PageName", true);
                    activity.startActivity(intent);
                } else if (position == 2) {
                    Intent intent = new Intent(activity, About.class);
                    intent.putExtra("PageName", false);
                    activity.startActivity(intent);
                } else if (position == 3) {
                    // Opens a chooser of apps that accept ACTION_SEND, with the recipient
                    // prefilled and the chooser titled by the matching menu_items label.
                    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent.setType("plain/text");
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                            new String[]{"support@streamapp.example"});
                    startActivity(Intent.createChooser(emailIntent,
                            activity.getResources().getStringArray(R.array.menu_items)[3]));
                } else if (position == 4) {
                    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent.setType("plain/text");
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                            new String[]{"feedback@mediagroup.example"});
                    startActivity(Intent.createChooser(emailIntent,
                            activity.getResources().getStringArray(R.array.menu_items)[4]));
                }
            }
        }));

    }

    private void setupSocial() {
        // Indexes 0 to 3 of this array must match the four openSocial calls below.
        String[] links = {"https://www.facebook.com/SampleStreamApp", "https://twitter.com/samplestreamapp",
                "https://www.youtube.com/samplemediagroup", "https://www.instagram.com/samplestreamapp"};

        openSocial(R.id.menu_social_facebook, links[0]);
        openSocial(R.id.menu_social_twitter, links[1]);
        openSocial(R.id.menu_social_youtube, links[2]);
        openSocial(R.id.menu_social_instagram, links[3]);
    }

    /**
     * Attaches a click handler to the view with the given id that opens link with ACTION_VIEW, so
     * the system picks a browser or app for the URL. link is final so the anonymous listener can
     * capture it.
     */
    void openSocial(int social, final String link) {
        view.findViewById(social).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
        });
    }

    /**
     * Callback type the host can pass to setDrawerListener.
     */
    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int position);
    }
}
