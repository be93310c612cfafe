package br.gov.evvenia.jee.exception;

import java.io.Serializable;

/**
 * Mensagem proveniente de uma operação de negócio, composta pelo tipo (sufixo contextual do CSS do
 * framework Bootstrap) e pelo conteúdo a ser apresentado.
 *
 */
public class Mensagem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tipo;

    private String conteudo;

    /**
     * Construtor.
     * @param tipo Tipo da mensagem.
     * @param conteudo Conteúdo da mensagem.
     */
    public Mensagem(String tipo, String conteudo) {
        this.tipo = tipo;
        this.conteudo = conteudo;
    }

    public String getTipo() {
        return tipo;
    }

    public String getConteudo() {
        return conteudo;
    }

    public void setConteudo(String conteudo) {
        this.conteudo = conteudo;
    }
}
