package br.gov.evvenia.jee.persistence;

import br.gov.evvenia.jee.model.EntidadeBase;

import java.io.Serializable;

/**
 * Contrato para a camada de persistência.
 *
 * <p>
 * Parâmetros:<br/>
 * T - Tipo da implementação de {@code EntidadeBase}.
 * </p>
 *
 * <p>
 * K - Tipo do identificador da implementação de {@code EntidadeBase}.
 * </p>
 *
 */
public interface Persistence<T extends EntidadeBase, K extends Serializable> {

    /**
     * Obtém uma entidade pela chave primária.
     * O método deve estar incluso no contexto transacional da Entidade Manager da aplicação.
     * Para operações transacionais deve ser iniciada uma transação com commit ou finalizada com
     * roolback através de controle manual ou declarativo conforme uso de versão do container (JTA).
     *
     * @param type
     *            A classe de tipo T.
     * @param id
     *            A chave primária do registro.
     * @return Resultado da consulta.
     */
	T obter(Class<T> type, K id);

	/**
	 * Grava uma entidade na base de dados. Caso seja um objeto novo, deverá realizar
	 * o procedimento de inserção (INSERT). Caso seja uma Entidade já existente deverá
	 * atualizar (UPDATE) o registro na base de dados que deverá ser encontrado pela chave primária.
	 * Para operações transacionais deve ser iniciada uma transação com commit ou finalizada com
     * roolback através de controle manual ou declarativo conforme uso de versão do container (JTA).
     *
     * @param entity
     *            Entidade a ser gravada.
	 * @return A entidade persistida que poderá conter dados modificados pela persistência.
	 */
	T gravar(T entity);

	/**
	 * Recuperar uma entidade pela chave primária e, caso encontrada, removê-la da base de dados.
	 * O método deve estar incluso no contexto transacional da Entidade Manager da aplicação.
     * Para operações transacionais deve ser iniciada uma transação com commit ou finalizada com
     * roolback através de controle manual ou declarativo conforme uso de versão do container (JTA).
	 * @param type
	 *            A classe de tipo T.
	 * @param id
	 *            A chave primária do registro.
	 */
	void excluir(Class<T> type, K id);

	/**
	 * Excluir uma entidade da base de dados.
	 * O método deve estar incluso no contexto transacional da Entidade Manager da aplicação.
     * Para operações transacionais deve ser iniciada uma transação com commit ou finalizada com
     * roolback através de controle manual ou declarativo conforme uso de versão do container (JTA).
	 * @param entity
	 *            Entidade a ser excluída.
	 */
	void excluir(T entity);
}
