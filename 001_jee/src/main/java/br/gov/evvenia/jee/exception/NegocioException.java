package br.gov.evvenia.jee.exception;

import java.util.ArrayList;
import java.util.List;

/**
 * Exceção de negócio, que carrega as mensagens a serem apresentadas ao usuário.
 *
 */
public class NegocioException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /** Mensagens da exceção, na ordem em que foram adicionadas. */
    private final List<Mensagem> messages = new ArrayList<>();

    /** Construtor sem mensagens, a serem adicionadas com {@code add}. */
    public NegocioException() {
        super();
    }

    /**
     * Construtor.
     * @param mensagem Mensagem da exceção, cujo conteúdo é também a mensagem da exceção.
     */
    public NegocioException(Mensagem mensagem) {
        super(mensagem.getConteudo());
        add(mensagem);
    }

    public void add(Mensagem mensagem) {
        messages.add(mensagem);
    }

    public List<Mensagem> getMessages() {
        return messages;
    }

    /**
     * Lança uma {@code NegocioException} com uma {@code MensagemErro}.
     * @param conteudo Conteúdo da mensagem de erro.
     */
    public static void throwExceptionErro(String conteudo) {
        throw new NegocioException(new MensagemErro(conteudo));
    }

    /**
     * Lança uma {@code NegocioException} com uma {@code MensagemErro} caso o objeto seja nulo.
     * @param objeto Objeto verificado.
     * @param conteudo Conteúdo da mensagem de erro.
     */
    public static void throwExceptionErroIfNull(Object objeto, String conteudo) {
        if (objeto == null) {
            throwExceptionErro(conteudo);
        }
    }
}
