/*
 * JPA entity for the persistence and filter tests. It has a generated Long id, a required name of
 * at least two characters and an optional email checked for format.
 */
package br.gov.evvenia.jee.teste;

import br.gov.evvenia.jee.model.EntidadeBase;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.validation.constraints.Email;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
public class Pessoa extends EntidadeBase<Long> {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue
    private Long id;

    /**
     * A null or one-letter name fails validation, which the tests use to get a
     * ConstraintViolationException on gravar.
     */
    @NotNull
    @Size(min = 2)
    private String nome;

    @Email
    private String email;

    public Pessoa() {
    }

    public Pessoa(String nome, String email) {
        this.nome = nome;
        this.email = email;
    }

    @Override
    public Long getId() {
        return id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }
}
