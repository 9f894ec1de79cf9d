/*
 * Groups the types for the taxista's balance and top-up or withdrawal options. The outer class has
 * no fields of its own and only holds MetodosRecargaSaqueObj. That nested class takes all four
 * values in its constructor and offers no setters, so code outside it cannot change an instance
 * once it is built.
 */
package br.com.tortetra.taxi.drivermachine.obj.json;

import java.io.Serializable;

/**
 * Saldo do taxista e os meios de recarga e saque.
 */
public class SaldoObj implements Serializable {

    public static class MetodosRecargaSaqueObj implements Serializable {
        private boolean exibirPresencial;
        private String endereco;
        private String telefone;
        private boolean isWhatsapp;

        public MetodosRecargaSaqueObj(boolean exibirPresencial, String endereco, String telefone, boolean isWhatsapp) {
            this.exibirPresencial = exibirPresencial;
            this.endereco = endereco;
            this.telefone = telefone;
            this.isWhatsapp = isWhatsapp;
        }

        public boolean getExibirPresencial() {
            return exibirPresencial;
        }

        public String getEndereco() {
            return endereco;
        }

        public String getTelefone() {
            return telefone;
        }

        public boolean getIsWhatsapp() {
            return isWhatsapp;
        }
    }
}
