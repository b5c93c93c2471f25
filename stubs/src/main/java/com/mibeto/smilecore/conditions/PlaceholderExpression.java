// Stand-in for the helper library's PlaceholderExpression, on EvalEx: arithmetic, comparisons,
// && and ||, strings and functions. Placeholders of other plug-ins are no part of it. Only the text
// is kept, so it passes through Gson as it is.
package com.mibeto.smilecore.conditions;

import com.ezylang.evalex.EvaluationException;
import com.ezylang.evalex.Expression;
import com.ezylang.evalex.data.EvaluationValue;
import com.ezylang.evalex.parser.ParseException;

import org.bukkit.entity.Player;

public class PlaceholderExpression {

  private String original;

  public PlaceholderExpression(String original) {
    this.original = original;
  }

  public String getOriginal() {
    return this.original;
  }

  /**
   * A text that does not evaluate throws, and the old expression stays.
   */
  public void update(String text) throws EvaluationException, ParseException {
    new Expression(text).evaluate();
    this.original = text;
  }

  public double evaluate(Player player) {
    return this.result().getNumberValue().doubleValue();
  }

  /**
   * A boolean result is the answer; any other result sets no condition.
   */
  public boolean fulfilledBy(Player player) {
    EvaluationValue result = this.result();
    return !result.isBooleanValue() || result.getBooleanValue();
  }

  private EvaluationValue result() {
    try {
      return new Expression(this.original).evaluate();
    } catch (EvaluationException | ParseException e) {
      throw new IllegalArgumentException("Cannot evaluate " + this.original, e);
    }
  }
}
