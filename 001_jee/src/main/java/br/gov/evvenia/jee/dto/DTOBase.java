package br.gov.evvenia.jee.dto;

import java.io.Serializable;

/**
 * Base de todos os DTOs. Deve ser usado para todos aqueles objetos de transferência de
 * informação com exceção das próprias implementações de entidade.
 *
 */
public class DTOBase implements Serializable {

	/**
	 * Changing this breaks deserialization of instances serialized before the change.
	 */
	private static final long serialVersionUID = -7542877529373635863L;
}
