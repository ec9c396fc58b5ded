/*
 * Hosts the main screen: a side drawer, a tabbed pager of eight categories and an ad strip.
 * onCreate wires the drawer toggle, pager and tab indicator, sets up the ads, and decides from the
 * consent lookup whether ads are shown. onResume then loads or hides ads from that flag, and
 * onPause and onDestroy pause and release them. CategoriesAdapter builds each list page through
 * MakeVideoList from numbered string-array resources. Tapping a row records its name in the static
 * currentvideo before opening VideoGuideActivity, and drawer and toolbar menu choices share one
 * handler that opens links, stores or the about page.
 */
package com.melvevik.lickjungle.guitarguide;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.ads.consent.ConsentInformation;
import com.google.android.material.navigation.NavigationView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.List;

public class GuitarGuideActivity extends AppCompatActivity
{	
    /**
     * Index of the about page in the pager; it matches the position of "More", the eighth CONTENT
     * entry, and serves both as a switch label in the adapter and as the target of the about menu
     * item.
     */
    public static final int aboutPageNumber=7;
	private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
	/**
	 * Tab titles in page order; the array length sets the page count, and each title is
	 * upper-cased for the tab indicator.
	 */
	private static final String[] CONTENT = new String[] { "Tabs", "Jams", "Licks", "Covers", "Lessons", "Live", "Apps", "More"};
	private NavigationView navigationView;
	/**
	 * Holds the array resource name of the last tapped row, such as "licks_3"; being static, it is
	 * shared by every instance of the activity.
	 */
	public static String currentvideo = "empty";
	/**
	 * Static reference assigned in onCreate; the about menu item checks it for null before
	 * switching pages.
	 */
	public static ViewPager pager = null;
	Ads ads;
	/**
	 * Starts true; onCreate sets it from the consent lookup and onResume reads it to load or hide
	 * ads.
	 */
	private boolean showads = true;
	boolean isConnected = false;
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{        
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main);

		CategoriesAdapter adapter = new CategoriesAdapter();
				
		//navigation menu
		drawerLayout = findViewById(R.id.myDrawerLayout);
        navigationView = findViewById(R.id.navigation);

        //force image colors for icons
        navigationView.setItemIconTintList(null);

		// To display the drawer, in your onCreate method of your activity
		Toolbar toolbar = findViewById(R.id.toolbar);
		if (toolbar != null)
			setSupportActionBar(toolbar);
		// Links the toolbar's navigation button to the drawer; the overridden open and close
		// callbacks only call through to the base class.
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

			public void onDrawerClosed(View view) {

				super.onDrawerClosed(view);
			}

			public void onDrawerOpened(View drawerView) 
			{				
				super.onDrawerOpened(drawerView);				
			} 
		};
		
		drawerLayout.setDrawerListener(drawerToggle);

		// A drawer item closes the drawer and is then routed through onOptionsItemSelected, so
		// drawer and toolbar menu ids share one switch.
		navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
 @Override
 public boolean onNavigationItemSelected(MenuItem menuItem) {
 	drawerLayout.closeDrawers();
 	onOptionsItemSelected(menuItem);
 	return true;
 }
});

				
		pager = findViewById(R.id.pager);
	
		pager.setAdapter(adapter);
	
		TabPageIndicator indicator = findViewById(R.id.indicator);
		
		indicator.setViewPager(pager);
     
         // Keeps two pages on each side of the current one alive; pages outside that range are
         // destroyed, and their lists are rebuilt from resources when revisited.
         pager.setOffscreenPageLimit(2); 

		//Ad initialization
	ads = new Ads(GuitarGuideActivity.this, this, null);
	LinearLayout adslayout = findViewById(R.id.adsLayout);

	ads.RegisterAmazonAds();
	ads.configGoogleAds(adslayout);

	//register Interstitial to initialize in the background
	ads.registerGoogleInterstitial();
    	
	
	//check GDPR. If the user is in the EEA or the location is unknown, then disable all ads
try
{
	// If the lookup throws, the exception is swallowed and showads keeps its initial true; ads
	// have already been set up above either way, and onResume decides whether they are shown.
	ConsentInformation consentInformation = ConsentInformation.getInstance(getBaseContext());
	if (consentInformation.isRequestLocationInEeaOrUnknown()) {
        showads = false;
        Log.d("shredbluesguide", "User in EU. Ads are disabled");
	}else {
        Log.d("shredbluesguide", "User outside EU. Ads are enabled");
        showads = true;
    }	
}catch (Exception e)
{
}
	}//on create
	
	
	@Override
    protected void onPostCreate(Bundle savedInstanceState) 
    {        
        super.onPostCreate(savedInstanceState);
    	                            
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
                      
    }
    	
	protected void onResume() { 
		super.onResume(); 

		// showads is already decided here, because the lifecycle runs onCreate before onResume.
		LinearLayout adslayout = findViewById(R.id.adsLayout);
		//check GDPR. If ads are disabled for the user's location, hide all ads
		if (showads) {
            ads.loadAmazonAds(adslayout);
            ads.resumeAds();
        }
		else
		    ads.hideAll();

	}
	

	
	/**
	 * Toggles the drawer on the start edge; the View argument is never read, so onKeyDown can pass
	 * null.
	 */
	public void showMenu(View v){
		if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
	
	}

	
	
	
	
	
	//create page content	
	
	
	private void MakeVideoList(View view, View page, String prefix)
	{
    	 // Adds one row per numbered array resource to the page's list container: row i looks up
    	 // prefix plus (i+1), e.g. "tabs_1", "tabs_2", and the loop stops at the first name that
    	 // does not exist. A gap such as a missing "tabs_3" therefore hides every later entry, and
    	 // the array caps the list at 500 rows.
    	 LinearLayout contentLayout = page.findViewById(R.id.linearLayoutVideoList);    	 
    	 LayoutInflater layoutInflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
    	 View[] videoItem = new View[500];
    	 for(int i=0;i < videoItem.length; i++)
         {
    		 // Only the first row uses the larger layout, with a fixed 140dp height converted to
    		 // pixels for the screen density (420px at a density of 3).
    		 if (i==0) 
        	 {
        		 videoItem[i] = layoutInflater.inflate(R.layout.bigvideoitem, null);
        		 
        		// 140dp to px
        	    float itemHeightInPx = TypedValue.applyDimension(
	        	TypedValue.COMPLEX_UNIT_DIP,
	        	140,
	        	getResources().getDisplayMetrics());
        		 RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)itemHeightInPx);
        		 videoItem[i].setLayoutParams(params);
        	 }
        	 else
        	 {
        		 videoItem[i] = layoutInflater.inflate(R.layout.videoitem, null);
        	 }
        	 TextView itemName = videoItem[i].findViewById(R.id.itemVideoName);    
        	 TextView itemSubtitle = videoItem[i].findViewById(R.id.itemVideoSubtitle);
        	 ImageView itemImage = videoItem[i].findViewById(R.id.itemImageView);
        	    	 
        	 int j = i+1;
        	 // getIdentifier returns 0 when no array of that name exists; the row just inflated
        	 // for this index is then dropped without being added.
        	 int res = getResources().getIdentifier(prefix+j, "array", getPackageName());
             if (res==0) break;
             else
             {         	 
	        	 // Each array is read by position: item 0 is the title, item 1 the subtitle, and
	        	 // item 4 the name of the drawable used as the thumbnail.
	        	 itemName.setText(getResources().getStringArray(res)[0]);        	 
	        	 itemSubtitle.setText(getResources().getStringArray(res)[1]);
	        	 String imageName= getResources().getStringArray(res)[4];
	        	 itemImage.setImageResource(getResources().getIdentifier(imageName, "drawable", getPackageName()));
	        	 // The content description carries the resource name, which is how the click
	        	 // handler recovers which entry was tapped.
	        	 videoItem[i].setContentDescription(prefix+j);        	 
	             videoItem[i].setBackgroundColor(Color.WHITE);
	    		 videoItem[i].setOnClickListener(new View.OnClickListener()
	    	       {
	    	           public void onClick(View v0)
	    	           {
	    	        	   // Highlights the tapped row and records its name; the delayed task
	    	        	   // below clears the highlight after 100 ms and then starts the video
	    	        	   // screen.
	    	        	   v0.setBackgroundColor(0xd0ff0000);
	    	        	   currentvideo = v0.getContentDescription().toString();
	    	        	   
	    	        	//delay intent start to make background color transition work properly   
	    	        	   v0.postDelayed(new Runnable() {
	    	        	        public void run() {
	    	        	        	v0.setBackgroundColor(Color.WHITE); 
		    	        	        Intent videoGuideIntent = new Intent(GuitarGuideActivity.this,VideoGuideActivity.class);
		                  		    startActivity(videoGuideIntent);
	    	        	        }
	    	        	   }, 100);
	    	        	                      		      	  	        	  
	    	           }
	    	       });
	    		 
	             contentLayout.addView(videoItem[i]);
             }             
         }   	 		
	}
	
	
	
	private void NetworkActive()
	{
	    try 
	    {  
	        ConnectivityManager connectivityMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo activeNetwork = connectivityMgr.getActiveNetworkInfo();
	        if (activeNetwork != null) 
	        {
	            isConnected = true;
	        }
	        isConnected = activeNetwork.isConnectedOrConnecting();	            
	    } 
	    catch(Exception e){}
	
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Inflates the toolbar menu; its items are handled in onOptionsItemSelected.
		getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
	}
	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware menu key toggles the drawer instead of opening the default options menu.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			
			showMenu(null);
			return true; 
			} else {
			return super.onKeyDown(keyCode, event); 
			}
	}
	
		
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		  
		  super.onConfigurationChanged(newConfig);
		  // Pass any configuration change to the drawer toggls
		  drawerToggle.onConfigurationChanged(newConfig);	  
	}
	
	//Ribbon per allargare il menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {        
    	// Handles both toolbar items and drawer items forwarded by the navigation listener; each
    	// matched id returns true, and any other id goes to the base class.
    	ExternalLinks external =new ExternalLinks(GuitarGuideActivity.this);
    	switch(item.getItemId()) 
        {
	        case R.id.ribbon_melvevik:
	        	external.OpenBrowser(GuitarGuideActivity.this, getResources().getString(R.string.webamparosoft));	            
	            return true;
	        
	        case R.id.ribbon_youtube:
        		external.OpenBrowser(GuitarGuideActivity.this, getResources().getString(R.string.webyoutube));	            
	            return true;
	        
	        case R.id.ribbon_facebook:
        		external.OpenBrowser(GuitarGuideActivity.this, getResources().getString(R.string.webfacebook));	            
	            return true;
	        
	        case R.id.ribbon_merch:
        		external.OpenBrowser(GuitarGuideActivity.this, getResources().getString(R.string.webmerch));	            
	            return true;
	            
	        case R.id.ribbon_otherproducts:
        		external.OpenMarket(GuitarGuideActivity.this);	            
	            return true;
	            
	        case R.id.menu_about:
	        	// Jumps to the about page; pager is null only until onCreate assigns it.
	        	if (pager!=null) pager.setCurrentItem(aboutPageNumber);
	            return true;
		            
	        case R.id.menu_rateus:   	
	        	// Opens the review link built by ExternalLinks in whatever app handles a view
	        	// intent for it.
	        	startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(external.GetReviewLink(GuitarGuideActivity.this))));	            
	            return true;

	        case R.id.menu_moreapps:
	        	external.OpenMarket(GuitarGuideActivity.this);	            
	            return true;

	        case R.id.menu_melvevik:
	        	external.OpenBrowser(GuitarGuideActivity.this, getResources().getString(R.string.webamparosoft));	            
	            return true;
	            
        }
        return super.onOptionsItemSelected(item);
    }
    
  //check if an app is installed given the package name
    public boolean isApplicationInstalledByPackageName(String packageName) 
    {
        // Linear scan of all installed packages; returns true on the first exact name match and
        // false for a null name or a null list.
        List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);

        if ( ( packages != null ) && ( packageName != null ) )
        {
            for ( PackageInfo packageInfo : packages )
            {
                if ( packageName.equals( packageInfo.packageName ) )
                {
                    return true;
                }
            }
        }
        return false;
    }
    	
		
	public void SendEmail(View v)
	{
		// These link handlers take a View, the signature a layout click handler needs; the
		// argument is unused.
		startActivity(new Intent(Intent.ACTION_VIEW , Uri.parse("mailto:info@softstudio.example")));		
	}
	
	public void SendTabEmail(View v)
	{
		startActivity(new Intent(Intent.ACTION_VIEW , Uri.parse("mailto:tabs@softstudio.example?subject=GuitarTab&body=How%20much%20do%20you%20charge%20for%20this%20song%20")));		
	}
	
	public void VisitFacebook(View v)
	{
		startActivity(new Intent(Intent.ACTION_VIEW , Uri.parse("http://www.facebook.com/ExampleGuitarPage")));		
	}
	
	public void VisitMelvevik(View v)
	{
		startActivity(new Intent(Intent.ACTION_VIEW , Uri.parse("http://www.softstudio.example")));		
	}
	
	public void VisitAmazonLickjungle(View v)
    {		    	
    	// If the store client package is installed, the listing opens in that app through its own
    	// URI scheme; otherwise the same listing opens as a web page.
    	if (isApplicationInstalledByPackageName("com.amazon.venezia"))
		{
	    	Intent intento = new Intent(android.content.Intent.ACTION_VIEW);
	    	intento.setData(Uri.parse("amzn://apps/android?p=com.melvevik.lickjungle.shred"));
	        startActivity(intento);
		 }
		 else
		 {
			 startActivity(new Intent(Intent.ACTION_VIEW , Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.melvevik.lickjungle.shred")));
		 }			               
    }
    
    public void VisitAmazonMetronome(View v)
    {		    	
    	// Same store-or-web choice as VisitAmazonLickjungle, for a different package.
    	if (isApplicationInstalledByPackageName("com.amazon.venezia"))
		{
	    	Intent intento = new Intent(android.content.Intent.ACTION_VIEW);
	    	intento.setData(Uri.parse("amzn://apps/android?p=com.melvevik.progressivemetronome.free"));
	        startActivity(intento);
		 }
		 else
		 {
			 startActivity(new Intent(Intent.ACTION_VIEW , Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.melvevik.progressivemetronome.free")));
		 }			               
    }    
    
    public void MoreApps(View v)
	{	
    	ExternalLinks external = new ExternalLinks(getBaseContext());	
    	startActivity(new Intent(Intent.ACTION_VIEW , Uri.parse(external.GetMoreAppsLink(GuitarGuideActivity.this))));		
	}
    
  //class to manage numero page
	class CategoriesAdapter extends PagerAdapter {



		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps any position within CONTENT; because getCount equals the array
			// length, it leaves every valid position unchanged.
			return CONTENT[position % CONTENT.length].toUpperCase();
		}

		@Override
		public int getCount() {
			// Eight pages, one per CONTENT entry.
			return CONTENT.length;
		}

		@Override
		public Object instantiateItem(View view, int position) {
			View page=null;
		    LayoutInflater lf = (LayoutInflater)view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    
			// Positions 0 to 6 build video lists from their prefix (the fourth uses "cover_"),
			// position 7 inflates the static about layout, and any other position would get the
			// splash layout.
			switch(position)
			{
			case 0:
				page = lf.inflate(R.layout.videolist, null);
				MakeVideoList(view, page, "tabs_");
				break;
			case 1:
				page = lf.inflate(R.layout.videolist, null);
				MakeVideoList(view, page, "jams_");
				break;
				
			case 2:
				page = lf.inflate(R.layout.videolist, null);
				MakeVideoList(view, page, "licks_");
				break;
			case 3:
				page = lf.inflate(R.layout.videolist, null);
				MakeVideoList(view, page, "cover_");				
				break;
			case 4:
				page = lf.inflate(R.layout.videolist, null);
				MakeVideoList(view, page, "lessons_");
				break;
			case 5:
				page = lf.inflate(R.layout.videolist, null);
				MakeVideoList(view, page, "live_");
				break;
			case 6:
				page = lf.inflate(R.layout.videolist, null);
				MakeVideoList(view, page, "apps_");
				break;				
			case aboutPageNumber:
				page = lf.inflate(R.layout.about, null);
				break;					
			default:
				page = lf.inflate(R.layout.splash, null);
				break;
			}
		    
		    ((ViewPager)view).addView(page,0);
			
		    // The page has been added to the pager and is itself returned as the key object, which
		    // is why isViewFromObject compares by identity and destroyItem removes the object as a
		    // view.
		    return page;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View)object);
		}


		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void finishUpdate(View container) {
		}
		
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so restoreState has nothing to restore.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}
	
	
	@Override
    public void onPause() {		 		
		// Ads are paused before the base class pauses the activity.
		ads.pauseAds();
        super.onPause();
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Ad resources are released after the base class teardown.
    	ads.destroyAds();
    }
    
    @Override
    public void onStop() {
    	super.onStop();
    }
    
    
    
    
}//main class
