/*
 * Polls the status of the taxista's rides by sending the current ride id and the waiting ride id,
 * then reads back an array of StatusCorridaJson entries. Callers pick the entry for each ride with
 * Resposta.getSolicitacao. Each entry holds the status code, a checksum and, for a cancellation, a
 * code for who cancelled. isCancelada tests the "C" code that StatusSolicitacaoEnum.CANCELADO also
 * uses.
 */
package br.com.tortetra.taxi.drivermachine.obj.json;

import java.io.Serializable;

/**
 * Requisição e resposta do status das corridas do taxista (a atual e a próxima em espera).
 */
public class StatusCorridaTaxistaObj extends RequisicaoTaxistaJson<StatusCorridaTaxistaObj.Resposta> {

    private String solicitacao_id;
    /**
     * Stays null until set, as when no ride is waiting.
     */
    private String solicitacao_espera_id;

    public void setSolicitacao_id(String solicitacao_id) {
        this.solicitacao_id = solicitacao_id;
    }

    public void setSolicitacao_espera_id(String solicitacao_espera_id) {
        this.solicitacao_espera_id = solicitacao_espera_id;
    }

    public static class Resposta implements Serializable {
        private StatusCorridaJson[] solicitacoes;

        /**
         * O status da corrida de id dado; null sem id ou quando não veio.
         */
        public StatusCorridaJson getSolicitacao(String id) {
            // A linear search that returns the first entry with a matching id. With entries "41"
            // and "42", getSolicitacao("42") returns the second one, and getSolicitacao("43")
            // returns null.
            if (id != null && solicitacoes != null) {
                for (StatusCorridaJson status : solicitacoes) {
                    if (id.equals(status.getSolicitacao_id())) {
                        return status;
                    }
                }
            }
            return null;
        }
    }

    public static class StatusCorridaJson implements Serializable {
        private String solicitacao_id;
        private String statusSolicitacao_status;
        private String checksum;
        /**
         * Holds the letter that ResponsavelCancelamentoEnum.getDescricao maps; an unknown letter
         * there reads as the passenger.
         */
        private String responsavel_cancelamento;

        public StatusCorridaJson() {
        }

        /**
         * Builds an entry locally, so checksum and responsavel_cancelamento stay null.
         */
        public StatusCorridaJson(String solicitacao_id, String statusSolicitacao_status) {
            this.solicitacao_id = solicitacao_id;
            this.statusSolicitacao_status = statusSolicitacao_status;
        }

        public String getSolicitacao_id() {
            return solicitacao_id;
        }

        public String getStatusSolicitacao_status() {
            return statusSolicitacao_status;
        }

        public String getChecksum() {
            return checksum;
        }

        public String getResponsavelCancelamento() {
            return responsavel_cancelamento;
        }

        public boolean isCancelada() {
            // The literal is the receiver, so a null status gives false instead of throwing.
            return "C".equals(statusSolicitacao_status);
        }
    }
}
