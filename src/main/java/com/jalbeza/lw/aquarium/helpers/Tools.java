/*
 * Answers whether the device offers a gyroscope by asking the system sensor manager for its
 * default gyroscope; if there is no sensor service, the answer is no.
 */
package com.jalbeza.lw.aquarium.helpers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

public class Tools {

    /**
     * True when the device's sensor manager reports a gyroscope.
     */
    public static boolean isGyroscopeAvailable(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null;
    }
}
