/*
 * Reads the pending rides as a plain RetornoJson whose response is the array itself, so unlike the
 * available-rides request it carries no taxista_id or user_id fields. Each record adds a distance
 * and the request time as text.
 */
package br.com.tortetra.taxi.drivermachine.obj.json;

/**
 * As corridas pendentes do taxista.
 */
public class CorridasPendentesObj extends RetornoJson<CorridasPendentesObj.CorridaPendenteJson[]> {

    public static class CorridaPendenteJson extends CorridaBaseJson {
        /**
         * Boxed, so a missing distance stays null rather than 0.
         */
        private Double distancia_km;
        private String data_hora_solicitacao;

        public Double getDistancia_km() {
            return distancia_km;
        }

        public String getData_hora_solicitacao() {
            return data_hora_solicitacao;
        }
    }
}
