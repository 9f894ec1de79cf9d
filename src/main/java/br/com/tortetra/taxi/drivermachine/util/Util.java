/*
 * Static helpers for text checks and pt-BR formatting, the API base URL, dialogs and
 * notifications, vehicle-type checks and per-ride GPS files. The notification methods go through
 * getNotificationManager, which creates the app channel on API 26 and later before anything is
 * posted. The GPX helpers share the file-name scheme from arquivoGPX and TrajetoCorrida's
 * prefixes. A GPX file is written in order: its header once, then one appended point per call, and
 * it is deleted when the ride ends; FIM_GPX is never written to it. Failures in file access are
 * logged and turned into empty results, not thrown.
 */
package br.com.tortetra.taxi.drivermachine.util;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.Layout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import br.com.tortetra.taxi.drivermachine.R;
import br.com.tortetra.taxi.drivermachine.gps.GPSDataObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.tortetra.taxi.drivermachine.util.location.TrajetoCorrida;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Utilitários do app: textos, formatação, endereço do servidor, avisos, notificações e os arquivos
 * GPX das corridas.
 */
public class Util {
    public static final String NOTIFICATION_CHANNEL_ID = "txm_drivermachine";
    public static final String PREF_URL_API = "pref_url_api";
    /**
     * pt-BR uses a comma for decimals and a dot to group thousands.
     */
    private static final Locale LOCALE_BR = new Locale("pt", "BR");

    public static boolean ehVazio(String texto) {
        // Whitespace-only text counts as empty, the same as null.
        return texto == null || texto.trim().isEmpty();
    }

    /**
     * A base da API, terminada em "/": a preferência PREF_URL_API, ou o recurso url_api.
     */
    public static String getURL(Context ctx) {
        String url = PreferenceManager.getDefaultSharedPreferences(ctx).getString(PREF_URL_API, null);
        if (ehVazio(url)) {
            url = ctx.getString(R.string.url_api);
        }
        // The trailing slash lets callers append relative paths directly.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Exemplo: 1234.5 com "R$" dá "R$ 1.234,50".
     */
    public static String formatarMoeda(double valor, String siglaMoeda) {
        NumberFormat formato = NumberFormat.getNumberInstance(LOCALE_BR);
        formato.setMinimumFractionDigits(2);
        formato.setMaximumFractionDigits(2);
        // Always exactly two decimals. With an empty code there is no prefix or space: 5 and null
        // give "5,00".
        return (ehVazio(siglaMoeda) ? "" : siglaMoeda + " ") + formato.format(valor);
    }

    /**
     * Exemplo: 3.25 dá "3,3 km"; zero ou menos dá texto vazio.
     */
    public static String formatarDistanciaKm(double km) {
        // Zero or negative distances show nothing rather than "0,0 km".
        if (km <= 0) {
            return "";
        }
        return String.format(LOCALE_BR, "%.1f km", km);
    }

    /**
     * "2026-12-18 14:30:00" dá "14:30"; um texto que não é data e hora volta como veio.
     */
    public static String getHoraFormatada(String dataHora) {
        return converter(dataHora, "yyyy-MM-dd HH:mm:ss", "HH:mm");
    }

    /**
     * "2026-12-18" dá "18/12/2026"; um texto que não é data volta como veio.
     */
    public static String getDataFormatada(String data) {
        return converter(data, "yyyy-MM-dd", "dd/MM/yyyy");
    }

    private static String converter(String texto, String de, String para) {
        if (ehVazio(texto)) {
            // Null or blank input comes back unchanged, including null itself.
            return texto;
        }
        try {
            // Both formats use Locale.US so the digits are plain ASCII. parse reads only a leading
            // match, so a text with extra trailing content still converts.
            Date data = new SimpleDateFormat(de, Locale.US).parse(texto);
            return new SimpleDateFormat(para, Locale.US).format(data);
        } catch (ParseException e) {
            return texto;
        }
    }

    public static String getDynamicString(Context ctx, int resId, Object... args) {
        // args fill the format placeholders of the string resource.
        return ctx.getString(resId, args);
    }

    public static void showMessageAviso(Context ctx, int resId) {
        showMessageAviso(ctx, ctx.getString(resId));
    }

    /**
     * Um diálogo sobre a tela aberta; sem tela (contexto que não é Activity), um toast.
     */
    public static void showMessageAviso(Context ctx, String mensagem) {
        // A finishing Activity also gets a toast instead of a dialog.
        if (ctx instanceof Activity && !((Activity) ctx).isFinishing()) {
            new AlertDialog.Builder(ctx)
                    .setTitle(R.string.aviso)
                    .setMessage(mensagem)
                    .setPositiveButton(R.string.ok, null)
                    .show();
        } else {
            Toast.makeText(ctx, mensagem, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Diálogo com ícone: título, mensagem, um botão de confirmação e, com texto, um de cancelar.
     */
    public static void showMessageAvisoNovo(Context ctx, String titulo, int icone, int fundoIcone, String mensagem,
                                            String textoCancelar, String textoOk, DialogInterface.OnClickListener onOk) {
        // Inflated with no parent; the dialog becomes the view's container through setView.
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_aviso_novo, null);
        ImageView imgIcone = view.findViewById(R.id.imgIconeAviso);
        imgIcone.setImageResource(icone);
        imgIcone.setBackgroundResource(fundoIcone);
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx)
                .setView(view)
                .setTitle(titulo)
                .setMessage(mensagem)
                .setPositiveButton(textoOk, onOk);
        // With no cancel text only the confirm button is shown; the cancel button has no listener
        // and just closes the dialog.
        if (!ehVazio(textoCancelar)) {
            builder.setNegativeButton(textoCancelar, null);
        }
        builder.show();
    }

    public static void showNotification(Context ctx, String mensagem, int id) {
        showNotification(ctx, ctx.getString(R.string.app_name), mensagem, id);
    }

    public static void showNotification(Context ctx, String titulo, String mensagem, int id) {
        NotificationCompat.Builder notif = new NotificationCompat.Builder(ctx, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(titulo)
                .setContentText(mensagem)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(mensagem))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);
        // Posting again with the same id replaces the earlier notification; auto-cancel removes it
        // when tapped.
        getNotificationManager(ctx).notify(id, notif.build());
    }

    /**
     * Notificação fixa com o status do taxista.
     */
    public static void showIconStatusBar(Context ctx, String status) {
        // Ongoing, so the user cannot swipe it away. ManagerUtil.cancelAllNotification still
        // removes it.
        NotificationCompat.Builder notif = new NotificationCompat.Builder(ctx, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(ctx.getString(R.string.app_name))
                .setContentText(status)
                .setOngoing(true);
        // The fixed id 1000 makes each call replace the previous status. A showNotification call
        // with id 1000 would replace it too.
        getNotificationManager(ctx).notify(1000, notif.build());
    }

    /**
     * O gerenciador de notificações, com o canal do app criado.
     */
    public static NotificationManager getNotificationManager(Context ctx) {
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // On API 26 and later a notification posted to a channel that does not exist is not shown,
        // so the channel is created once, the first time it is missing.
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    ctx.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        return manager;
    }

    /**
     * A barra de status na cor dada; com infinita, o conteúdo se estende por baixo dela.
     */
    public static void infinteStatusBar(Activity activity, boolean infinita, int corRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, corRes));
        // When infinita is false the flag is not cleared, so any layout flags set earlier remain.
        if (infinita) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public static boolean hasEllipsis(TextView textView) {
        Layout layout = textView.getLayout();
        // Before the first layout pass there is no Layout, and the answer is false.
        if (layout == null || layout.getLineCount() == 0) {
            return false;
        }
        // Only the last line is checked, because that is where a line-limited TextView puts the
        // ellipsis.
        return layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
    }

    public static boolean isAppInstalled(Context ctx, String pacote) {
        try {
            ctx.getPackageManager().getPackageInfo(pacote, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isMapsInstalled(Context ctx) {
        return isAppInstalled(ctx, "com.google.android.apps.maps");
    }

    public static boolean isWazeInstalled(Context ctx) {
        return isAppInstalled(ctx, "com.waze");
    }

    public static boolean isTaxiExecutivo(Context ctx) {
        // Comparing from the constant side makes a null vehicle type give false.
        return ConfiguracaoTaxistaSetupObj.TIPO_VEICULO_EXECUTIVO.equals(ConfiguracaoTaxistaSetupObj.carregar(ctx).getTipo_veiculo());
    }

    public static boolean isMotoTaxi(Context ctx) {
        return ConfiguracaoTaxistaSetupObj.TIPO_VEICULO_MOTO.equals(ConfiguracaoTaxistaSetupObj.carregar(ctx).getTipo_veiculo());
    }

    /**
     * O botão do slider de aceite com o ícone do tipo de veículo.
     */
    public static Drawable getBotaoAceiteOperacao(Context ctx) {
        int icone = R.drawable.ic_taxi_white_24;
        // Executive is checked first; any other type keeps the default taxi icon.
        if (isTaxiExecutivo(ctx)) icone = R.drawable.ic_carro_white_24;
        else if (isMotoTaxi(ctx)) icone = R.drawable.ic_moto_machine_white_24;
        return ContextCompat.getDrawable(ctx, icone);
    }

    public static void dlog(String mensagem) {
        Log.d("TXM", mensagem);
    }

    /**
     * O texto de um arquivo do app; vazio quando não existe.
     */
    public static String readFromFile(String nomeArquivo, Context ctx) {
        File arquivo = new File(ctx.getFilesDir(), nomeArquivo);
        if (!arquivo.exists()) {
            return "";
        }
        try {
            // The whole file is read as UTF-8; a read error is logged and gives an empty text, the
            // same as a missing file.
            return new String(Files.readAllBytes(arquivo.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            CrashUtil.logException(e);
            return "";
        }
    }

    private static void escrever(Context ctx, String nomeArquivo, String texto) {
        // Append mode: each call adds to the end and creates the file if it is missing. This is
        // why the GPX closing tags are kept out of the file.
        try (FileOutputStream out = new FileOutputStream(new File(ctx.getFilesDir(), nomeArquivo), true)) {
            out.write(texto.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            CrashUtil.logException(e);
        }
    }

    private static String arquivoGPX(String solicitacaoId) {
        // For example, ride "42" maps to "txm_gpx_42.txt" in the app's files directory.
        return TrajetoCorrida.TXM_FILE_LOG_PREFIX + solicitacaoId + ".txt";
    }

    /**
     * O fim do documento GPX, posto depois dos pontos quando o arquivo é lido.
     */
    public static final String FIM_GPX = "</trkseg></trk></gpx>\n";

    /**
     * Começa o arquivo GPX da corrida (o cabeçalho), se ainda não existe.
     */
    public static void iniciarArquivoGPX(Context ctx, String solicitacaoId) {
        // The existence check keeps the header from being written again when this runs before
        // every point. A blank id writes nothing.
        if (ehVazio(solicitacaoId) || new File(ctx.getFilesDir(), arquivoGPX(solicitacaoId)).exists()) {
            return;
        }
        escrever(ctx, arquivoGPX(solicitacaoId), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<gpx version=\"1.1\" creator=\"drivermachine\">\n<trk><name>" + solicitacaoId + "</name><trkseg>\n");
    }

    /**
     * Um ponto no trecho 1 (aceita) ou 2 (em andamento) do GPX da corrida, e uma linha no log dela.
     */
    public static void addPosicaoNoArquivoGPX(Context ctx, String solicitacaoId, int trecho, GPSDataObj gps) {
        // Makes sure the header exists before the first point is appended.
        iniciarArquivoGPX(ctx, solicitacaoId);
        SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        // The time is formatted in UTC so that the trailing 'Z' is correct.
        formato.setTimeZone(TimeZone.getTimeZone("UTC"));
        String hora = formato.format(new Date(gps.getTime()));
        // Locale.US keeps dots as decimal separators in the coordinates. The accuracy in metres
        // goes into hdop.
        escrever(ctx, arquivoGPX(solicitacaoId), String.format(Locale.US,
                "<trkpt lat=\"%.6f\" lon=\"%.6f\" trecho=\"%d\"><time>%s</time><hdop>%.1f</hdop></trkpt>\n",
                gps.getLatitude(), gps.getLongitude(), trecho, hora, gps.getAccuracy()));
        // The debug line reads like "<time> trecho 1: -23.500000,-46.600000 (12 m)", with the
        // accuracy rounded to whole metres.
        escrever(ctx, TrajetoCorrida.TXM_FILE_LOG_DEBUG_PREFIX + solicitacaoId + ".txt", String.format(Locale.US,
                "%s trecho %d: %.6f,%.6f (%.0f m)\n", hora, trecho, gps.getLatitude(), gps.getLongitude(), gps.getAccuracy()));
    }

    /**
     * Encerra a corrida: o arquivo GPX e o log dela são apagados.
     */
    public static void encerrarArquivoGPX(Context ctx, String solicitacaoId) {
        // A missing file is not an error; the delete result is ignored.
        new File(ctx.getFilesDir(), arquivoGPX(solicitacaoId)).delete();
        new File(ctx.getFilesDir(), TrajetoCorrida.TXM_FILE_LOG_DEBUG_PREFIX + solicitacaoId + ".txt").delete();
    }
}
