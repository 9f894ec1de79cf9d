/*
 * Runs each request the same way. enviar shows an optional progress dialog and serializes the
 * request on the calling thread, then posts it on a shared thread pool, retrying transport
 * failures when asked. The result or last failure goes back through a main-looper Handler to
 * entregar, which closes the dialog, turns a failure or an unsuccessful reply into error text, may
 * show it, and calls the callbacks. The flags are read during and after the send, so set them
 * before calling enviar.
 */
package br.com.tortetra.taxi.drivermachine.servico.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import br.com.tortetra.taxi.drivermachine.R;
import br.com.tortetra.taxi.drivermachine.obj.json.RetornoJson;
import br.com.tortetra.taxi.drivermachine.util.CrashUtil;
import br.com.tortetra.taxi.drivermachine.util.Util;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base dos serviços: envia a requisição em JSON por POST a Util.getURL + endpoint, em segundo
 * plano, e entrega a resposta lida ao callback na thread principal.
 */
public abstract class ServicoCore<T extends RetornoJson<?>> {
    /**
     * One pool shared by every service; a cached pool gives each concurrent request a thread and
     * reuses idle ones.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Gson gson = new Gson();
    /**
     * Maximum attempts when forceRetry is on, counting the first one.
     */
    private static final int TENTATIVAS_FORCADAS = 3;
    /**
     * Applied to both connecting and each read, so a stalled attempt fails after 15 s at either
     * step.
     */
    private static final int TIMEOUT_MS = 15000;

    protected final Context context;
    private final ICallback callback;
    private final String endpoint;
    private final Class<T> classeResposta;
    /**
     * Bound to the main looper so entregar runs on the UI thread whatever thread called enviar.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean showProgress = true;
    private boolean showErrorMessage = true;
    private boolean forceRetry = false;

    protected ServicoCore(Context context, ICallback callback, String endpoint, Class<T> classeResposta) {
        this.context = context;
        this.callback = callback;
        this.endpoint = endpoint;
        this.classeResposta = classeResposta;
    }

    /**
     * Diálogo de progresso durante o envio (só com uma Activity).
     */
    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    /**
     * O erro mostrado num diálogo (só com uma Activity).
     */
    public void setShowErrorMessage(boolean showErrorMessage) {
        this.showErrorMessage = showErrorMessage;
    }

    /**
     * Uma falha de transporte é tentada de novo antes de desistir.
     */
    public void setForceRetry(boolean forceRetry) {
        this.forceRetry = forceRetry;
    }

    public void enviar(Object requisicao) {
        // The dialog is created on the calling thread, so with progress on and an Activity context
        // enviar must be called from the main thread.
        ProgressDialog progresso = showProgress && context instanceof Activity
                ? ProgressDialog.show(context, null, context.getString(R.string.aguarde), true) : null;
        // The URL and body are fixed before the background work starts, so later changes to the
        // request object do not affect this send.
        String url = Util.getURL(context) + endpoint;
        String corpo = gson.toJson(requisicao);
        executor.execute(() -> {
            T resposta = null;
            Throwable falha = null;
            // With forceRetry on and three failures: attempt 1 fails and sleeps 500 ms, attempt 2
            // fails and sleeps 1000 ms, attempt 3 fails and stops with no sleep. Without
            // forceRetry the first failure stops the loop. Parse errors count as failures too.
            for (int tentativa = 1; ; tentativa++) {
                try {
                    resposta = gson.fromJson(postar(url, corpo), classeResposta);
                    // Clears an earlier attempt's failure so a later success is delivered as a
                    // success.
                    falha = null;
                    break;
                } catch (Exception e) {
                    falha = e;
                    if (!forceRetry || tentativa >= TENTATIVAS_FORCADAS) break;
                    try {
                        Thread.sleep(500L * tentativa);
                    } catch (InterruptedException ie) {
                        // An interrupt ends the retries and keeps the last failure.
                        break;
                    }
                }
            }
            final T respostaFinal = resposta;
            final Throwable falhaFinal = falha;
            handler.post(() -> entregar(progresso, respostaFinal, falhaFinal));
        });
    }

    private void entregar(ProgressDialog progresso, T resposta, Throwable falha) {
        // Checking isShowing avoids dismissing a dialog that is no longer on screen.
        if (progresso != null && progresso.isShowing()) {
            progresso.dismiss();
        }
        String erro = null;
        if (falha != null) {
            CrashUtil.logException(falha);
            // Every transport or parse failure becomes the same connection message; the exception
            // itself only goes to CrashUtil.logException.
            erro = context.getString(R.string.erro_conexao);
        } else if (resposta != null && !resposta.isSuccess()) {
            erro = resposta.getErros();
        }
        // Shown only when enabled, non-empty and the Activity is not finishing, since a dialog
        // cannot attach to a closing screen.
        if (showErrorMessage && !Util.ehVazio(erro) && context instanceof Activity && !((Activity) context).isFinishing()) {
            Util.showMessageAviso(context, erro);
        }
        // Only transport or parse failures reach onIncompletePost, and always before callback;
        // server-side errors do not.
        if (falha != null && callback instanceof ICallbackIncompletePost) {
            ((ICallbackIncompletePost) callback).onIncompletePost(falha);
        }
        if (callback != null) {
            // On failure the reply is withheld; on a server error the callback gets both the error
            // text and the parsed reply.
            callback.callback(erro, falha != null ? null : resposta);
        }
    }

    /**
     * Writes the body as UTF-8 JSON and returns the whole reply as a string; any status but 200
     * throws an IOException with the code and URL, which the retry loop treats as a failure.
     */
    private static String postar(String url, String corpo) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            con.setConnectTimeout(TIMEOUT_MS);
            con.setReadTimeout(TIMEOUT_MS);
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = con.getOutputStream()) {
                out.write(corpo.getBytes(StandardCharsets.UTF_8));
            }
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + con.getResponseCode() + " em " + url);
            }
            try (InputStream in = con.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] bloco = new byte[8192];
                // Copies the stream in 8 KB blocks until read returns 0 or -1.
                for (int lidos; (lidos = in.read(bloco)) > 0; ) {
                    buffer.write(bloco, 0, lidos);
                }
                return buffer.toString("UTF-8");
            }
        } finally {
            // In finally, so the connection is released after a success and after any exception.
            con.disconnect();
        }
    }
}
