package br.com.tortetra.taxi.drivermachine.obj.shared;

import android.content.Context;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Base dos objetos guardados em SharedPreferences (em JSON): uma só instância viva por processo,
 * lida na primeira vez que é pedida e gravada por salvar.
 */
public abstract class SharedObj implements Serializable {
    private static final String PREFS = "TXM_SHARED_OBJ";
    private static final Gson gson = new Gson();
    private static final Map<Class<?>, SharedObj> instancias = new HashMap<>();
    private static Context contexto;

    protected static synchronized <T extends SharedObj> T carregar(Context ctx, Class<T> tipo) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (app != contexto) {
            // outro processo de aplicação (como num teste novo): nada do anterior vale
            instancias.clear();
            contexto = app;
        }
        SharedObj obj = instancias.get(tipo);
        if (obj == null) {
            String json = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(tipo.getSimpleName(), null);
            try {
                obj = json != null ? gson.fromJson(json, tipo) : tipo.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            instancias.put(tipo, obj);
        }
        return tipo.cast(obj);
    }

    /**
     * O contexto da aplicação do último carregar, para quem é pedido sem contexto.
     */
    protected static Context getContexto() {
        return contexto;
    }

    /**
     * Troca a instância viva pela nova e a grava.
     */
    protected static synchronized void substituir(Context ctx, SharedObj novo) {
        carregar(ctx, novo.getClass());
        instancias.put(novo.getClass(), novo);
        novo.salvar(ctx);
    }

    public synchronized void salvar(Context ctx) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(getClass().getSimpleName(), gson.toJson(this)).commit();
    }
}
