package com.evdevo.easyandroidshopping.lite2;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.Log;

/**
 * A shake is reported when more than MIN_MOVEMENTS samples, i.e. 4, exceed MIN_SHAKE_ACCELERATION
 * within MAX_SHAKE_DURATION ms of the first, and at most once every MIN_SHAKE_DIFFERENCE ms.
 */
public class ShakeDetector implements SensorEventListener {

	private static final int MIN_SHAKE_DIFFERENCE = 2000; // Minimum time (in msecs) between 2 shakes
	private static final int MAX_SHAKE_DURATION = 1000; // Maximum time (in msecs) to perform MIN_MOVEMENTS shakes
	private static final int MIN_MOVEMENTS = 3; // Minimum number of movements
	private static final int MIN_SHAKE_ACCELERATION = 5; // Minimum linear acceleration
	
    private static final int X = 0;
    private static final int Y = 1;
    private static final int Z = 2;
    
	static final String LOG_TAG = "debugger";
	int shakeCount = 0;
	
	public interface OnShakeListener {
		public void onShake();
	}
	private OnShakeListener mShakeListener;

	
    // Gyorsulás vektorok
    private float[] mGravity = {0f,0f,0f};
    private float[] mLinearAcceleration = {0f,0f,0f};

	long startTime = 0;
	long lastTime = 0;
	int moveCount = 0; // Number of significant movements detected
	
	
	public ShakeDetector (OnShakeListener listener) {
		mShakeListener = listener; 
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		setCurrentAcceleration( event );
		
		// Shake detection
		final float maxLinearAcceleration = getMaxCurrentLinearAcceleration();
		
		// The maximum is taken over the sizes, so a push along a negative axis, e.g. (-8, 1, 0),
		// gives 8 and counts as well.
		if ( maxLinearAcceleration > MIN_SHAKE_ACCELERATION ) {			
			// Mozgás
			long now = System.currentTimeMillis();
			
			// startTime 0 means no burst is in progress.
			if ( startTime == 0) startTime = now;
			
			// A sample later than 1000 ms after the burst start only resets the burst. It is not
			// counted toward the next one.
			long elapsedTime = now - startTime;
			
			// Reset-elni kell 
			if( elapsedTime > MAX_SHAKE_DURATION ) resetShakeDetection();
			else if ( ++moveCount > MIN_MOVEMENTS ) {
				// Rázás ? 
				long lastShakeElapsedTime = now - lastTime;
				// Counted for logging only.
				shakeCount++; 
				
				// lastTime starts at 0, so the first shake always passes. A burst that is too soon
				// is not reset, so further samples retry until it expires.
				if ( lastShakeElapsedTime > MIN_SHAKE_DIFFERENCE ) {
					
					Log.d( LOG_TAG, "****** LOG: idő kül " + lastShakeElapsedTime + " i=" + shakeCount ); 
					
			        mShakeListener.onShake();
					lastTime = now; 
					resetShakeDetection();
				}
			}
			
		}
		
	}

    private void setCurrentAcceleration(SensorEvent event)
    {
        // Gravity keeps 80% of its old value. From rest at 9.81, the linear values are 7.85, 6.28
        // and 5.02, then 4.02, so three early samples exceed 5.
        final float alpha = 0.8f;

        // Low-pass filter isolates the gravity component
        mGravity[X] = alpha * mGravity[X] + (1 - alpha) * event.values[X];
        mGravity[Y] = alpha * mGravity[Y] + (1 - alpha) * event.values[Y];
        mGravity[Z] = alpha * mGravity[Z] + (1 - alpha) * event.values[Z];

        // A szűrt értékek alapján a lineáris gyorsulás komponens meghatározása (a tiszta gravitáció érték nélkül)
        mLinearAcceleration[X] = event.values[X] - mGravity[X];
        mLinearAcceleration[Y] = event.values[Y] - mGravity[Y];
        mLinearAcceleration[Z] = event.values[Z] - mGravity[Z];
    }

    /*
     * Get the max linear acceleration in any direction
     */
    private float getMaxCurrentLinearAcceleration()
    {
        // Szűrő kiválasztja a legnagyobb lineáris gyorsulást (mindhárom irány közül)
        float maxLinearAcceleration = Math.abs(mLinearAcceleration[X]);

        if ( Math.abs(mLinearAcceleration[Y]) > maxLinearAcceleration ) maxLinearAcceleration = Math.abs(mLinearAcceleration[Y]);	        
        if ( Math.abs(mLinearAcceleration[Z]) > maxLinearAcceleration ) maxLinearAcceleration = Math.abs(mLinearAcceleration[Z]);
        
		return maxLinearAcceleration;
    }
    
	/**
	 * lastTime is kept, so the spacing between shakes holds across bursts.
	 */
	private void resetShakeDetection() {
		startTime = 0;
		moveCount = 0;
		shakeCount = 0;
	}
    
}
