/*
 * Asks the server for the rides offered to the taxista, sending only the inherited taxista and
 * user ids. The reply is a Resposta whose disponiveis array holds CorridaJson records. Each record
 * adds a list of offer events to the shared ride fields, and each event lists per-taxista entries
 * that carry a distance in kilometres.
 */
package br.com.tortetra.taxi.drivermachine.obj.json;

import java.io.Serializable;

/**
 * Requisição e resposta das corridas disponíveis para o taxista.
 */
public class CorridasDisponiveisObj extends RequisicaoTaxistaJson<CorridasDisponiveisObj.Resposta> {

    public static class Resposta implements Serializable {
        private CorridaJson[] disponiveis;

        /**
         * Returns the stored array, which may be null, so callers check it before iterating.
         */
        public CorridaJson[] getDisponiveis() {
            return disponiveis;
        }
    }

    public static class CorridaJson extends CorridaBaseJson {
        private EventoSolicitacao[] eventoSolicitacaos;

        public EventoSolicitacao[] getEventoSolicitacaos() {
            return eventoSolicitacaos;
        }
    }

    /**
     * Um evento de oferta da corrida, com os taxistas a quem foi oferecida.
     */
    public static class EventoSolicitacao implements Serializable {
        private String id;
        private String data_hora;
        private TaxistaEventoSolicitacao[] taxistaEventoSolicitacaos;

        public String getId() {
            return id;
        }

        public String getData_hora() {
            return data_hora;
        }

        public TaxistaEventoSolicitacao[] getTaxistaEventoSolicitacaos() {
            return taxistaEventoSolicitacaos;
        }
    }

    public static class TaxistaEventoSolicitacao implements Serializable {
        /**
         * Boxed Double, so an entry without a distance reads as null rather than 0.
         */
        private Double distancia_km;

        public Double getDistancia_km() {
            return distancia_km;
        }
    }
}
