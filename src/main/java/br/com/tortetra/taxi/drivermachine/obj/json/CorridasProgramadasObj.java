/*
 * Reads the scheduled rides as a RetornoJson whose response is the array itself. Each record adds
 * the booked date and time as two separate strings, left unparsed.
 */
package br.com.tortetra.taxi.drivermachine.obj.json;

/**
 * As corridas programadas (agendadas) do taxista.
 */
public class CorridasProgramadasObj extends RetornoJson<CorridasProgramadasObj.CorridaProgramadaJson[]> {

    public static class CorridaProgramadaJson extends CorridaBaseJson {
        private String data;
        private String hora;

        public String getData() {
            return data;
        }

        public String getHora() {
            return hora;
        }
    }
}
