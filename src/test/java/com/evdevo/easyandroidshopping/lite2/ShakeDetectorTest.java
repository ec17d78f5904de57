/*
 * Feeds ShakeDetector accelerometer readings along x and counts how often its listener fires. Each
 * push repeats one reading several times. Because the detector is shared across calls, its gravity
 * estimate, its run of strong samples and the time of its last shake carry over from one push to
 * the next.
 */
package com.evdevo.easyandroidshopping.lite2;

import android.hardware.Sensor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShakeDetectorTest {
    private int shakes;
    private final ShakeDetector detector = new ShakeDetector(() -> shakes++);
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    private void push(float x, int times) {
        for (int i = 0; i < times; i++) {
            detector.onSensorChanged(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[] {x, 0f, 0f}).build());
        }
    }

    @Test
    public void aShakeTakesFourStrongSamplesAndTwoSecondsToTheNext() {
        // Pushes that leave less than 5 after gravity never count.
        push(4f, 10);
        assertEquals(0, shakes);
        // Three strong samples are not yet a shake. The fourth in a row fires the listener once.
        push(20f, 3);
        assertEquals(0, shakes);
        push(20f, 1);
        assertEquals(1, shakes);

        // Another burst straight after is too soon.
        push(40f, 6);
        // Even six samples at 40, more than the four needed, stay at one shake while the
        // two-second gap has not passed.
        assertEquals(1, shakes);
    }
}
