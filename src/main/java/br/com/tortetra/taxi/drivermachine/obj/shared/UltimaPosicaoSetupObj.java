/*
 * Stores the support point the driver is at, the queue position there and a penalty text, all as
 * strings, in one persisted instance; setters change memory only.
 */
package br.com.tortetra.taxi.drivermachine.obj.shared;

import android.content.Context;

/**
 * O ponto de apoio em que o taxista está e sua posição na fila.
 */
public class UltimaPosicaoSetupObj extends SharedObj {
    private String pontoApoio;
    private String posicaoFilaPA;
    private String textoPunicao;

    public static UltimaPosicaoSetupObj carregar(Context ctx) {
        return carregar(ctx, UltimaPosicaoSetupObj.class);
    }

    /**
     * Just calls salvar, so all three fields are written, not only one of them.
     */
    public void salvarMensageriaPALogs(Context ctx) {
        salvar(ctx);
    }

    public String getPontoApoio() {
        return pontoApoio;
    }

    public void setPontoApoio(String pontoApoio) {
        this.pontoApoio = pontoApoio;
    }

    public String getPosicaoFilaPA() {
        return posicaoFilaPA;
    }

    public void setPosicaoFilaPA(String posicaoFilaPA) {
        this.posicaoFilaPA = posicaoFilaPA;
    }

    public String getTextoPunicao() {
        return textoPunicao;
    }

    public void setTextoPunicao(String textoPunicao) {
        this.textoPunicao = textoPunicao;
    }
}
