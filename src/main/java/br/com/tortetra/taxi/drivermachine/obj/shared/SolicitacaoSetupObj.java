/*
 * Keeps the driver's current ride and the one queued behind it as a single persisted SharedObj, so
 * every carregar in the process returns the same instance. updateFromDetalhesCorrida either
 * replaces the current ride with fetched details or, when a different ride arrives while the
 * current one is EM_ANDAMENTO, records it only as the waiting ride by id and status.
 * updateFromStatusCorrida refreshes both statuses from a status poll, and limparSolicitacao drops
 * the current ride while keeping the waiting one. These methods save at once; the plain setters
 * only change memory, so their values reach storage on the next salvar or saving method.
 */
package br.com.tortetra.taxi.drivermachine.obj.shared;

import android.content.Context;

import br.com.tortetra.taxi.drivermachine.obj.enumerator.StatusSolicitacaoEnum;
import br.com.tortetra.taxi.drivermachine.obj.json.DetalhesCorridaJson;
import br.com.tortetra.taxi.drivermachine.obj.json.StatusCorridaTaxistaObj;
import br.com.tortetra.taxi.drivermachine.util.Util;

/**
 * A corrida atual do taxista e a próxima, aceita em espera durante a atual.
 */
public class SolicitacaoSetupObj extends SharedObj {
    /**
     * Static, so Gson leaves it out of the stored JSON: it lives only for the process and is lost
     * on restart, unlike the instance fields.
     */
    private static String horaSolicitacao;

    private String solicitacaoID;
    /**
     * Starts as an empty details object, so the getters and status checks below never dereference
     * a null solicitacao before a ride is loaded.
     */
    private DetalhesCorridaJson solicitacao = new DetalhesCorridaJson();
    /**
     * Holds only the waiting ride's id and status, not its full details; null means no ride is
     * waiting.
     */
    private StatusCorridaTaxistaObj.StatusCorridaJson solicitacaoEspera;
    private String checksum;
    private String km;
    private String sec;
    private String timestampSolicitacao;
    private boolean corridaCoorporativa;
    private boolean canceladaPeloTaxista;
    private boolean showAppReview;
    private boolean datasetChanged;

    public static SolicitacaoSetupObj carregar(Context ctx) {
        return carregar(ctx, SolicitacaoSetupObj.class);
    }

    public static void setHoraSolicitacao(String hora) {
        horaSolicitacao = hora;
    }

    public static String getHoraSolicitacao() {
        return horaSolicitacao;
    }

    /**
     * Guarda os dados de uma corrida e seu checksum. Uma outra corrida aceita durante a atual em
     * andamento fica como a próxima, em espera.
     */
    public void updateFromDetalhesCorrida(Context ctx, DetalhesCorridaJson detalhes) {
        // Example: the current ride is "10" and EM_ANDAMENTO, and details for "11" arrive, so "11"
        // becomes the waiting ride and "10" stays current. Details for "10" again, details when no
        // ride is current, or any ride while the current one is not in progress all take the else
        // branch and replace the current ride.
        if (!Util.ehVazio(solicitacaoID) && !solicitacaoID.equals(detalhes.getId())
                && StatusSolicitacaoEnum.EM_ANDAMENTO.getData().equals(solicitacao.getStatusSolicitacao().getStatus())) {
            // Overwrites any ride already waiting; the checksum and datasetChanged flag stay those
            // of the current ride.
            solicitacaoEspera = new StatusCorridaTaxistaObj.StatusCorridaJson(detalhes.getId(), detalhes.getStatusSolicitacao().getStatus());
        } else {
            solicitacaoID = detalhes.getId();
            solicitacao = detalhes;
            checksum = detalhes.getChecksum();
            // Freshly stored details start unmarked; a caller flags later changes through
            // setDatasetChanged.
            datasetChanged = false;
        }
        salvar(ctx);
    }

    /**
     * Aplica a resposta do polling de status: o status da corrida atual e o da próxima.
     */
    public void updateFromStatusCorrida(Context ctx, Object obj) {
        // Anything but a successful StatusCorridaTaxistaObj with a response is ignored without
        // saving, so a failed poll leaves both rides as they were.
        if (!(obj instanceof StatusCorridaTaxistaObj) || !((StatusCorridaTaxistaObj) obj).isSuccess()
                || ((StatusCorridaTaxistaObj) obj).getResponse() == null) {
            return;
        }
        StatusCorridaTaxistaObj.Resposta resposta = ((StatusCorridaTaxistaObj) obj).getResponse();
        // A ride absent from the response keeps its stored status.
        StatusCorridaTaxistaObj.StatusCorridaJson atual = resposta.getSolicitacao(solicitacaoID);
        if (atual != null) {
            solicitacao.getStatusSolicitacao().setStatus(atual.getStatusSolicitacao_status());
        }
        // When found, the server's entry replaces the stored waiting ride as a whole.
        StatusCorridaTaxistaObj.StatusCorridaJson espera = resposta.getSolicitacao(getSolicitacaoEsperaID());
        if (espera != null) {
            solicitacaoEspera = espera;
        }
        salvar(ctx);
    }

    /**
     * Esquece a corrida atual, que terminou (a próxima, em espera, fica).
     */
    public void limparSolicitacao(Context ctx) {
        // The waiting ride is not promoted here. Loading its details afterwards through
        // updateFromDetalhesCorrida takes the else branch, because solicitacaoID is now null, and
        // makes it the current ride.
        solicitacaoID = null;
        solicitacao = new DetalhesCorridaJson();
        checksum = null;
        salvar(ctx);
    }

    /**
     * Uma próxima corrida pode ser oferecida quando a configuração permite, a atual está em
     * andamento e ainda não há outra em espera.
     */
    public boolean isDisponivelSolicitacaoEmEspera(Context ctx) {
        return ConfiguracaoTaxistaSetupObj.carregar(ctx).isPermite_solicitacao_espera()
                && StatusSolicitacaoEnum.EM_ANDAMENTO.getData().equals(solicitacao.getStatusSolicitacao().getStatus())
                && solicitacaoEspera == null;
    }

    public String getSolicitacaoID() {
        return solicitacaoID;
    }

    public DetalhesCorridaJson getSolicitacao() {
        return solicitacao;
    }

    /**
     * Returns the same object as getSolicitacao; addresses are read from the ride details.
     */
    public DetalhesCorridaJson getEndereco() {
        return solicitacao;
    }

    public DetalhesCorridaJson.SolicitacaoParada getProximoEndereco() {
        return solicitacao.getProximoEndereco();
    }

    public DetalhesCorridaJson.SolicitacaoParada[] getSolicitacaoParada() {
        return solicitacao.getSolicitacao_paradas();
    }

    public boolean isEntrega() {
        return DetalhesCorridaJson.TIPO_OPERACAO_ENTREGA.equals(solicitacao.getTipo_operacao());
    }

    public boolean getSolicitacao_via_app() {
        return solicitacao.isSolicitacao_via_app();
    }

    public StatusCorridaTaxistaObj.StatusCorridaJson getSolicitacaoEspera() {
        return solicitacaoEspera;
    }

    public void setSolicitacaoEspera(StatusCorridaTaxistaObj.StatusCorridaJson solicitacaoEspera) {
        this.solicitacaoEspera = solicitacaoEspera;
    }

    /**
     * Saves the whole object, so any other setter changes not yet stored are written too.
     */
    public void salvarSolicitacaoEspera(Context ctx) {
        salvar(ctx);
    }

    public String getSolicitacaoEsperaID() {
        return solicitacaoEspera == null ? null : solicitacaoEspera.getSolicitacao_id();
    }

    public String getChecksum() {
        return checksum;
    }

    public boolean isDatasetChanged() {
        return datasetChanged;
    }

    public void setDatasetChanged(boolean datasetChanged) {
        this.datasetChanged = datasetChanged;
    }

    /**
     * km and sec have setters only here; their values are written with the object on the next
     * save.
     */
    public void setKm(String km) {
        this.km = km;
    }

    public void setSec(String sec) {
        this.sec = sec;
    }

    public String getTimestampSolicitacao() {
        return timestampSolicitacao;
    }

    public void setTimestampSolicitacao(String timestampSolicitacao) {
        this.timestampSolicitacao = timestampSolicitacao;
    }

    public boolean isCorridaCoorporativa() {
        return corridaCoorporativa;
    }

    public void setCorridaCoorporativa(boolean corridaCoorporativa) {
        this.corridaCoorporativa = corridaCoorporativa;
    }

    public void setCanceladaPeloTaxista(boolean canceladaPeloTaxista) {
        this.canceladaPeloTaxista = canceladaPeloTaxista;
    }

    public boolean isShowAppReview() {
        return showAppReview;
    }

    public void setShowAppReview(boolean showAppReview) {
        this.showAppReview = showAppReview;
    }
}
