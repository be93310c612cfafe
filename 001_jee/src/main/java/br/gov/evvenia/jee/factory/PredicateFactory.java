package br.gov.evvenia.jee.factory;

import br.gov.evvenia.jee.jpa.interfaces.ITypedPredicate;
import br.gov.evvenia.jee.jpa.interfaces.impl.StringPredicateImpl;

/**
 * Fábrica para a obtenção de predicados construídos programaticamente para filtros dinâmicos.<br/>
 * Utilizada em conjunto com a anotação {@code FilterField} para obter o predicado para o campo.<br/>
 * Um predicado define ao mesmo tempo o tipo de classe que implementa a instância compátivel com o atributo {@code fieldType} da anotação {@code FilterField}.
 *
 */
public class PredicateFactory {

	/**
	 * Obtém através do tipo passado como parâmetro o predicado correspondente.<br/>
	 * Compara o tipo passado com o valor definido no atributo {@code fieldType} da anotação {@code FilterField}.
	 * @param clazz O tipo de classe.
	 * @return O predicado correspondente ao tipo passado ou nulo caso não haja implementação.
	 */
	public ITypedPredicate getPredicate(Class<?> clazz) {

		//se for String
		if (String.class.equals(clazz)) {
			// The match is exact on String, and each call returns a new instance.
			return new StringPredicateImpl();
		}

		// No other type has an implementation, so callers must handle null for every non-String
		// field type.
		return null;
	}
	
}
