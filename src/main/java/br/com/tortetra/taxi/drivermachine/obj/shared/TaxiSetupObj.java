/*
 * Holds the logged-in driver's id, login flag, status and credit balance as one persisted
 * SharedObj instance shared across the process. The setters change only that in-memory instance;
 * the caller persists it with salvar.
 */
package br.com.tortetra.taxi.drivermachine.obj.shared;

import android.content.Context;

import br.com.tortetra.taxi.drivermachine.obj.enumerator.StatusTaxiEnum;

/**
 * O taxista logado: id, status e saldo de créditos.
 */
public class TaxiSetupObj extends SharedObj {
    private String taxistaID;
    private boolean logado;
    /**
     * A new object starts LIVRE, so isLivre is true before any status is set.
     */
    private StatusTaxiEnum status = StatusTaxiEnum.LIVRE;
    private float saldoCreditos;

    public static TaxiSetupObj carregar(Context ctx) {
        return carregar(ctx, TaxiSetupObj.class);
    }

    public String getTaxistaID() {
        return taxistaID;
    }

    public void setTaxistaID(String taxistaID) {
        this.taxistaID = taxistaID;
    }

    public boolean getLogado() {
        return logado;
    }

    public void setLogado(boolean logado) {
        this.logado = logado;
    }

    public StatusTaxiEnum getStatus() {
        return status;
    }

    public void setStatus(StatusTaxiEnum status) {
        this.status = status;
    }

    /**
     * Compares by identity, which is correct for enum constants.
     */
    public boolean isLivre() {
        return status == StatusTaxiEnum.LIVRE;
    }

    public float getSaldoCreditos() {
        return saldoCreditos;
    }

    public void setSaldoCreditos(float saldoCreditos) {
        this.saldoCreditos = saldoCreditos;
    }
}
