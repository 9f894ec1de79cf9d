/*
 * Static helpers that ask Android system services about the device and app state, and that play
 * feedback. The helpers share no state; each one checks the API level where the platform call
 * depends on it. Sound playback goes through tocar or bipe, which log failures through CrashUtil
 * and do not throw, so feedback code cannot break the caller.
 */
package br.com.tortetra.taxi.drivermachine.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;

import br.com.tortetra.taxi.drivermachine.R;

import java.util.List;

/**
 * Estado do aparelho (tela, sobreposição, primeiro plano), versão, notificações, vibração e sons.
 */
public class ManagerUtil {

    public static int getSafeImmutableFlag() {
        // FLAG_IMMUTABLE exists from API 23, so older devices get 0; callers OR this value into
        // their PendingIntent flags.
        return Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0;
    }

    public static boolean isTelaBloqueada(Context ctx) {
        KeyguardManager keyguard = (KeyguardManager) ctx.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardLocked();
    }

    public static boolean hasSystemOverlayPermission(Context ctx) {
        // Below API 23 the overlay permission is granted at install, so it counts as held.
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(ctx);
    }

    /**
     * True only when a process whose name equals the package name has foreground importance; a
     * process with any other name does not match, and a null list gives false.
     */
    public static boolean isApplicationInForeground(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processos = am.getRunningAppProcesses();
        if (processos != null) {
            for (ActivityManager.RunningAppProcessInfo processo : processos) {
                if (processo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && ctx.getPackageName().equals(processo.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getAppVersion(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty version rather than an exception.
            return "";
        }
    }

    public static void cancelAllNotification(Context ctx) {
        ((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    /**
     * Vibra por duracao ms; repeticoes e pausa (ms) repetem o pulso.
     */
    public static void vibrate(Context ctx, long duracao, int repeticoes, long pausa) {
        Vibrator vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) return;
        // Each pulse takes two slots: a wait, then vibration. duracao 500, repeticoes 2 and pausa
        // 300 give [0,500,300,500,300,500], which is three pulses.
        long[] padrao = new long[2 * (repeticoes + 1)];
        for (int i = 0; i <= repeticoes; i++) {
            // The first wait is 0 so the first pulse starts at once.
            padrao[2 * i] = i == 0 ? 0 : pausa;
            padrao[2 * i + 1] = duracao;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // Repeat index -1 plays the pattern once; API 26 and later need a VibrationEffect.
            vibrator.vibrate(VibrationEffect.createWaveform(padrao, -1));
        } else {
            vibrator.vibrate(padrao, -1);
        }
    }

    public static void callTaxiSound(Context ctx) {
        tocar(ctx, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
    }

    public static void playSolicitacaoAlterada(Context ctx) {
        tocar(ctx, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
    }

    public static void playNotificacaoCredito(Context ctx) {
        // Plays a raw resource from this package through an android.resource URI rather than the
        // system default sound.
        tocar(ctx, Uri.parse("android.resource://" + ctx.getPackageName() + "/" + R.raw.whatsapp_notification));
    }

    public static void playNotificacaoEstorno(Context ctx) {
        tocar(ctx, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
    }

    public static void blimblom() {
        bipe(ToneGenerator.TONE_PROP_ACK);
    }

    public static void playAceite() {
        bipe(ToneGenerator.TONE_PROP_BEEP2);
    }

    private static void tocar(Context ctx, Uri som) {
        try {
            // getRingtone can return null for a URI it cannot open, so play is skipped in that
            // case.
            Ringtone ringtone = RingtoneManager.getRingtone(ctx, som);
            if (ringtone != null) ringtone.play();
        } catch (Exception e) {
            CrashUtil.logException(e);
        }
    }

    private static void bipe(int tom) {
        try {
            // Plays at volume 80 of 100 on the notification stream for 200 ms; a RuntimeException
            // from creating or starting the tone is only logged.
            new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80).startTone(tom, 200);
        } catch (RuntimeException e) {
            CrashUtil.logException(e);
        }
    }
}
