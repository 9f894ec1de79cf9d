/*
 * Describes one accepted ride: pickup and destination text, operation type, status, a checksum and
 * the ordered list of stops. Two derived values support comparisons. enderecoDesejadoHash folds
 * the destination and its neighbourhood into one int, and each stop's enderecoHash does the same
 * for its address, neighbourhood and city. Both go through the shared texto helper, which trims
 * text and maps null to "". getProximoEndereco walks the stops in order to find the first one
 * still open.
 */
package br.com.tortetra.taxi.drivermachine.obj.json;

import java.io.Serializable;

/**
 * Os dados de uma corrida aceita: endereços, paradas, status e o checksum desses dados.
 */
public class DetalhesCorridaJson implements Serializable {
    /**
     * Codes matched against tipo_operacao, for a delivery and for a passenger.
     */
    public static final String TIPO_OPERACAO_ENTREGA = "E";
    public static final String TIPO_OPERACAO_PASSAGEIRO = "P";

    private String id;
    /**
     * Starts non-null, so getStatusSolicitacao() can be chained to getStatus() while nothing
     * replaces this object; the status then reads as null.
     */
    private StatusSolicitacao statusSolicitacao = new StatusSolicitacao();
    private String endereco_partida;
    private String bairro_partida;
    private String endereco_desejado;
    private String bairro_desejado;
    private String tipo_operacao;
    private boolean solicitacao_via_app;
    private String checksum;
    private SolicitacaoParada[] solicitacao_paradas;

    public String getId() {
        return id;
    }

    public StatusSolicitacao getStatusSolicitacao() {
        return statusSolicitacao;
    }

    public String getEndereco_partida() {
        return endereco_partida;
    }

    public String getEnderecoDesejado() {
        return endereco_desejado;
    }

    public String getBairro_desejado() {
        return bairro_desejado;
    }

    public String getTipo_operacao() {
        return tipo_operacao;
    }

    public boolean isSolicitacao_via_app() {
        return solicitacao_via_app;
    }

    public String getChecksum() {
        return checksum;
    }

    public SolicitacaoParada[] getSolicitacao_paradas() {
        return solicitacao_paradas;
    }

    /**
     * Trims both parts and treats null as "", so " Rua A " with a null neighbourhood hashes the
     * same as "Rua A" alone. Equal texts always give equal values; different texts usually, but
     * not always, differ.
     */
    public int enderecoDesejadoHash() {
        return (texto(endereco_desejado) + texto(bairro_desejado)).hashCode();
    }

    /**
     * A primeira parada ainda aberta ("A"); null quando não há.
     */
    public SolicitacaoParada getProximoEndereco() {
        if (solicitacao_paradas != null) {
            for (SolicitacaoParada parada : solicitacao_paradas) {
                // The match ignores case, so "a" also counts as open. A stop with a null status is
                // skipped, and array order decides which open stop is returned.
                if ("A".equalsIgnoreCase(parada.getStatus())) {
                    return parada;
                }
            }
        }
        return null;
    }

    /**
     * Static, so the nested SolicitacaoParada can reuse it in each getProcessed getter.
     */
    private static String texto(String valor) {
        return valor == null ? "" : valor.trim();
    }

    public static class StatusSolicitacao implements Serializable {
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Uma parada da corrida; os getProcessed* dão o texto sem espaços nas pontas, vazio quando não há.
     */
    public static class SolicitacaoParada implements Serializable {
        private String status;
        private String endereco;
        private String bairro;
        private String nome_cidade;
        private String id_externo;
        private String complemento;
        private String observacao;

        public String getStatus() {
            return status;
        }

        public String getProcessedEndereco() {
            return texto(endereco);
        }

        public String getProcessedBairro() {
            return texto(bairro);
        }

        public String getProcessedNome_cidade() {
            return texto(nome_cidade);
        }

        public String getProcessedIdExterno() {
            return texto(id_externo);
        }

        public String getProcessedComplemento() {
            return texto(complemento);
        }

        public String getProcessedObservacao() {
            return texto(observacao);
        }

        /**
         * Built from the trimmed address, neighbourhood and city, joined with no separator and
         * with null parts as "".
         */
        public int enderecoHash() {
            return (getProcessedEndereco() + getProcessedBairro() + getProcessedNome_cidade()).hashCode();
        }
    }
}
