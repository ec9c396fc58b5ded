/*
 * Shows a full-screen splash layout for about half a second, then opens GuitarGuideActivity.
 * onCreate starts a background task that sleeps 500 ms; its onPostExecute calls CloseSplash, which
 * launches the main activity, finishes this one with a fade transition and cancels the task.
 */
package com.melvevik.lickjungle.guitarguide;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class SplashActivity extends Activity
{
    private static final String LOG_TAG = "Sample Splash Screen";
    private AsyncTask<Void, Void, Void> asynctask;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the title and full-screen
        // settings come first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
               

        setContentView(R.layout.splash);
        
        asynctask = new AsyncLoadResourcesTask();
        asynctask.execute();
    }
    
   

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	public void CloseSplash(View v)
	{
		// Takes a View so it can also be bound as a click handler. If it runs while the task is
		// still sleeping, cancel(true) interrupts the sleep and the cancelled task skips
		// onPostExecute, so the main activity starts only once.
		Intent intent = new Intent(SplashActivity.this, GuitarGuideActivity.class);
        startActivity(intent);
        finish();		
        overridePendingTransition(R.anim.fade_in_post_splash_activity, R.anim.fade_out_splash);
				
        asynctask.cancel(true);        
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
	  
	  super.onConfigurationChanged(newConfig);	    	    
	}

       
    //Sleep for 500 milliseconds, then close the splash screen
    private class AsyncLoadResourcesTask extends AsyncTask<Void, Void, Void>
    {
        private static final int SPLASH_SCREEN_SLEEP_DURATION_IN_MILLISECONDS = 500;

        @Override
        protected Void doInBackground(Void... params)
        {
            /* Add any code here that needs to be executed while the splashscreen is visible */
            try
            {           
                Thread.sleep(SPLASH_SCREEN_SLEEP_DURATION_IN_MILLISECONDS);
            }
            catch (InterruptedException e)
            {
                Log.e(LOG_TAG, e.getLocalizedMessage(), e);
            }
            return null;
        }
     
        @Override
        protected void onPostExecute(Void result)
        {        	
        	CloseSplash(null);        	
        }
    }

}//class
