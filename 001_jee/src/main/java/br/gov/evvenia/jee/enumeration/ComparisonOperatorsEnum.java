package br.gov.evvenia.jee.enumeration;

/**
 * Enumeração dos operadores comparativos disponíveis para consultas.
 *
 */
public enum ComparisonOperatorsEnum {
	
	GT("Greater Than"),
	LT("Lower Than"),
	EQ("Equals"),
	NQ("Not Equals"),
	/**
	 * StringPredicateImpl treats any constant whose name contains "like" as a LIKE clause, so
	 * pattern operators must keep this prefix.
	 */
	LIKE_START("Start With"),
	LIKE_END("End With"),
	LIKE_ANY("Match Anywhere");

	private String descricao;

	/**
	 * Construtor com a descrição do Operador.
	 *
	 * @param descricao
	 *            Descrição do operador.
	 */
	ComparisonOperatorsEnum(String descricao) {
		this.descricao = descricao;
	}

	/**
	 * @return Descrição do operador
	 */
	public String getDescricao() {
		return descricao;
	}
}
