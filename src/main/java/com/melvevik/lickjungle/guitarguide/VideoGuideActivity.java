/*
 * Shows one guitar video chosen elsewhere in the app. It reads the chosen video's key from the
 * static field GuitarGuideActivity.currentvideo and looks up a string-array resource with that
 * name. From that array it fills a header with the title, the subtitle and a thumbnail, and
 * tapping the thumbnail opens the video on YouTube. The inner AboutAdapter drives a two-page
 * pager: About shows the description, and Related lists up to six linked videos. Picking a related
 * video writes its key into the static fields and starts a fresh copy of this activity. The drawer
 * and the toolbar menu both send their items through onOptionsItemSelected.
 */
package com.melvevik.lickjungle.guitarguide;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.viewpagerindicator.TabPageIndicator;

public class VideoGuideActivity extends AppCompatActivity {

    /**
     * Page titles. getCount returns this array's length, so there are two pages, and positions 0
     * and 1 match the About and Related cases in instantiateItem.
     */
    private static final String[] CONTENT = new String[] { "About", "Related"};
    /**
     * Resource name of the video's string array. It is static, so it is shared with AboutAdapter
     * and with any new instance started from the related list.
     */
    private static String currentvideo = "cover_1";
    /**
     * YouTube video id taken from index 2 of the video's array. It is set in onCreate and again
     * when the About page is built, and it is read by the thumbnail click and by ShareButton.
     */
    private static String youtubelink = "";
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_main);
        Toolbar toolbar = findViewById(R.id.toolbar);

        drawerLayout = findViewById(R.id.myDrawerLayout);
        navigationView = findViewById(R.id.navigation);
        // keep the menu icons in their original colors
        navigationView.setItemIconTintList(null);

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Drawer items go through the same switch as the toolbar menu, so each action is handled
        // in one place.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            // This method will trigger on item Click of navigation menu
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                onOptionsItemSelected(item);
                return true;
            }

        });

        //Using the pager adapter
        AboutAdapter adapter = new AboutAdapter();
        ViewPager pager = findViewById(R.id.videopager);
        pager.setAdapter(adapter);

        //Attach the tab indicator to the pager
        TabPageIndicator indicator = findViewById(R.id.videoindicator);
        indicator.setViewPager(pager);
        // If reading the other activity's field throws, the default video is used instead.
        try {
            currentvideo = GuitarGuideActivity.currentvideo;
        } catch (Exception E) {
            currentvideo = "cover_1";
        }
        final RelativeLayout videobiglayout = findViewById(R.id.videoBigVideo);
        // getIdentifier returns 0 when no array has that name, and in that case the code falls
        // back to "cover_1".
        int videoid = getResources().getIdentifier(currentvideo,"array", getPackageName());
        if (videoid == 0) {
            currentvideo = "cover_1";
            videoid = getResources().getIdentifier(currentvideo,"array", getPackageName());
        }
        // In each video array, index 0 is the title, 1 the subtitle, 2 the YouTube id, 3 the
        // description, 4 the drawable name, and 5 onward are the related video keys.
        youtubelink = getResources().getStringArray(videoid)[2];

        ImageView imageview = videobiglayout.findViewById(R.id.itemImageView);
        String imagename = getResources().getStringArray(videoid)[4];
        imageview.setImageResource(getResources().getIdentifier(imagename,"drawable",getPackageName()));

        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0xD0FF0000 is a mostly opaque red in ARGB. The item turns red and, 100 ms later,
                // goes back to white and the link opens, so the tap can be seen before the browser
                // takes over.
                videobiglayout.setBackgroundColor(0xD0FF0000);//highlight item
                videobiglayout.postDelayed(new Runnable() {
                    public void run() {
                        videobiglayout.setBackgroundColor(Color.WHITE);
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + youtubelink)));
                    }
                }, 100L);
            }
        });

        TextView textView = videobiglayout.findViewById(R.id.itemVideoName);
        textView.setText(getResources().getStringArray(videoid)[0]);
        textView = videobiglayout.findViewById(R.id.itemVideoSubtitle);
        textView.setText(getResources().getStringArray(videoid)[1]);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Toggles the drawer on the start side. The view argument is not read, so onKeyDown can pass
     * null.
     */
    public void showMenu(View v)
    {
        if(drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawer(GravityCompat.START);
        else
            drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Fills the Related page from the keys at indexes 5 to 10 of videoref's array, one inflated
     * videoitem row per key. The loop stops at the first key that does not name an array. Rows
     * added before that stay, and the row being built is dropped.
     */
    private void MakeVideoRelatedList (final View parent, View root, String videoref) {
        LinearLayout relatedlistlayout = root.findViewById(R.id.linearLayoutVideoList);
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int videoid = getResources().getIdentifier(videoref,"array", getPackageName());

        // An unknown videoref leaves the list empty.
        if (videoid == 0) {
            return;
        }
        final View[] list = new View[6];
        for (int i=0; i<list.length;i++) {
            list[i] = inflater.inflate(R.layout.videoitem, null);
            TextView relatedname = list[i].findViewById(R.id.itemVideoName);
            TextView relatedsubtitle = list[i].findViewById(R.id.itemVideoSubtitle);
            ImageView relatedimage = list[i].findViewById(R.id.itemImageView);

            // entries from index 5 on name the related videos
            String videoitem = getResources().getStringArray(videoid)[i+5];
            int relatedid = getResources().getIdentifier(videoitem,"array", getPackageName());
            if (relatedid == 0) return;
            relatedname.setText(getResources().getStringArray(relatedid)[0]);
            relatedsubtitle.setText(getResources().getStringArray(relatedid)[1]);

            String imagename = getResources().getStringArray(relatedid)[4];
            relatedimage.setImageResource(getResources().getIdentifier(imagename,"drawable",getPackageName()));
            // The row's content description keeps the video key so the click handler can read it
            // back from the view.
            list[i].setContentDescription(videoitem);//for direct access
            list[i].setBackgroundColor(Color.WHITE);

            list[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    v.setBackgroundColor(0xD0FF0000);//highlight item
                    // The key is stored in both static fields, because the new instance's onCreate
                    // takes its video from GuitarGuideActivity.currentvideo.
                    currentvideo = v.getContentDescription().toString();
                    try {
                        GuitarGuideActivity.currentvideo = currentvideo;
                    }
                    catch (Exception E) {
                    }
                    v.postDelayed(new Runnable() {
                        public void run() {
                            v.setBackgroundColor(Color.WHITE);
                            // Opens a fresh instance for the chosen video and finishes this one,
                            // so every view is rebuilt from the new key.
                            startActivity(new Intent(VideoGuideActivity.this, VideoGuideActivity.class));
                            finish();
                        }
                    }, 100L);
                }
            });

            relatedlistlayout.addView(list[i]);

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    /**
     * Shares a plain-text message with the current video's watch link through the system chooser.
     * Any exception from building or starting the intent is caught and ignored.
     */
    public void ShareButton(View v) {
        Uri videouri = Uri.parse("http://www.youtube.com/watch?v=" + youtubelink);

        try
        {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

            String shareBody =
                    "Hi, \n\nCheck out this video that I enjoyed: \n"
                            + videouri
                            + "\n\nSent from LickJungle Shred/Blues guitar guide\n"
                            + "Google Play: " + Uri.parse("https://play.google.com/store/apps/details?id=com.example.guitarguide")
                            + "\nAmazon Appstore: " + Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.example.guitarguide")
                            + "\n" + Uri.parse("http://www.guitarapps.example");

            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Great video");
            shareIntent.setType("text/plain");
            startActivity(Intent.createChooser(shareIntent, "Share via"));

        }
        catch(Exception e)
        {
        }
    }

    /**
     * The hardware Menu key opens or closes the drawer instead of the default options menu. All
     * other keys get the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            showMenu(null);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Handles items from both the toolbar menu and the drawer. Home finishes the activity, and the
     * link items open pages through ExternalLinks.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.ribbon_melvevik:
            case R.id.menu_melvevik:
                ExternalLinks.OpenBrowser(this, getResources().getString(R.string.webamparosoft));
                return true;
            case R.id.ribbon_youtube:
                ExternalLinks.OpenBrowser(this, getResources().getString(R.string.webyoutube));
                return true;
            case R.id.ribbon_facebook:
                ExternalLinks.OpenBrowser(this, getResources().getString(R.string.webfacebook));
                return true;
            case R.id.menu_rateus:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(ExternalLinks.GetReviewLink(this))));
                return true;
            case R.id.menu_about:
                // Switches the main screen's pager to its about page and then closes this activity
                // to reveal it. If the pager is null or the call throws, nothing happens and this
                // screen stays open.
                try {
                    if (GuitarGuideActivity.pager != null) {
                        GuitarGuideActivity.pager.setCurrentItem(GuitarGuideActivity.aboutPageNumber);
                        finish();
                    }
                } catch (Exception e) {
                }
                return true;
            case R.id.ribbon_otherproducts:
            case R.id.menu_moreapps:
                ExternalLinks.OpenMarket(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

/**
 * A non-static inner class, so it can call the activity's getResources, getPackageName and
 * MakeVideoRelatedList.
 */
class AboutAdapter extends PagerAdapter {

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps any position inside the two titles.
        return CONTENT[position % CONTENT.length].toUpperCase();
    }

    @Override
    public int getCount() {
        return CONTENT.length;
    }

    @Override
    public Object instantiateItem(View parent, int position) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView textView;
        View v=null;

        switch (position) {
            case 0: // About
                v = inflater.inflate(R.layout.videoabout, null);
                // The video is looked up again by name here, and youtubelink is refreshed from the
                // same array.
                int videoid = getResources().getIdentifier(currentvideo,"array", getPackageName());
                textView = v.findViewById(R.id.VideoDescription);
                textView.setText(getResources().getStringArray(videoid)[3]);

                youtubelink = getResources().getStringArray(videoid)[2];

                break;
            case 1: // Related
                v = inflater.inflate(R.layout.videorelated, null);
                // The Related page is filled from the current video's related keys.
                MakeVideoRelatedList(parent,v, currentvideo);
                break;
        }

        ((ViewPager) parent).addView(v, 0);

        // The page view is its own key, which isViewFromObject matches by identity.
        return v;
    }

    @Override
    public void destroyItem(View pager, int position, Object view) {
        ((ViewPager) pager).removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void finishUpdate(View view) {}

    @Override
    public void restoreState(Parcelable p, ClassLoader c) {}

    @Override
    public Parcelable saveState() {
        // No pager state is saved, so pages are rebuilt from currentvideo when the activity is
        // recreated.
        return null;
    }

    @Override
    public void startUpdate(View view) {}
}
}
