package br.com.tortetra.taxi.drivermachine.util;

import android.util.Log;

/**
 * Registro de eventos e exceções no log do Android.
 */
public class CrashUtil {
    private static final String TAG = "TXM";

    public static void log(String mensagem) {
        Log.i(TAG, String.valueOf(mensagem));
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
