/*
 * Exercises the script expression nodes of the bridge package on their own, each evaluated against
 * one Scope held by the test. The var helper stores a value in that scope and returns a
 * VariableExpression that reads it back, so nodes can be built straight from values. eval takes
 * the result's value and test takes its truth. The cases pin down numeric widening, comparison
 * order, short-circuit and, postfix increment, assignment, for loops with a break, if without
 * else, and which values count as false.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The connector-script nodes: their rules need none of the hidden strings. */
@RunWith(RobolectricTestRunner.class)
public class ExpressionNodesTest {
    private final Scope scope = new Scope(null);

    /**
     * Reusing a name overwrites the earlier value in the shared scope.
     */
    private VariableExpression var(String name, Object value) {
        scope.put(name, value);
        return new VariableExpression(name, null);
    }

    private Object eval(Expression expression) {
        return expression.evaluate(scope, null).getValue();
    }

    private boolean test(Expression expression) {
        return expression.evaluate(scope, null).asBoolean();
    }

    @Test
    public void arithmeticKeepsTheWidestNumberType() {
        // Integer operands stay Integer, a Long operand makes a Long, and integer division
        // truncates: 5 / 2 is 2, while 5.0 / 2 is 2.5 and 2 - 3.5 is -1.5.
        assertEquals(3, eval(new SubtractOperator(var("a", 5), var("b", 2), null)));
        assertEquals(3L, eval(new SubtractOperator(var("c", 5L), var("b", 2), null)));
        assertEquals(2, eval(new DivideOperator(var("a", 5), var("b", 2), null)));
        assertEquals(2.5, eval(new DivideOperator(var("d", 5.0), var("b", 2), null)));
        assertEquals(-1.5, eval(new SubtractOperator(var("b", 2), var("e", 3.5), null)));
    }

    @Test
    public void comparisonsAreNumericFirstThenByStringOrIdentity() {
        // The string "10" is compared as the number 10, so it is greater than 9 even though as
        // text it would sort before "9".
        assertTrue(test(new GreaterThanOperator(var("s", "10"), var("n", 9), null)));
        assertTrue(test(new EqualsOperator(var("i", 2), var("f", 2.0), null)));
        assertFalse(test(new LessThanOperator(var("n", 9), var("m", 9), null)));
        assertTrue(test(new GreaterOrEqualOperator(var("n", 9), var("m", 9), null)));
        // Strings that are distinct objects are equal by content; other objects are equal only by
        // identity.
        assertTrue(test(new EqualsOperator(var("p", new String("ab")), var("q", new String("ab")), null)));
        assertFalse(test(new EqualsOperator(var("p", "ab"), var("q", "abc"), null)));
        Object shared = new Object();
        assertTrue(test(new EqualsOperator(var("o", shared), var("r", shared), null)));
        assertFalse(test(new EqualsOperator(var("o", shared), var("r", new Object()), null)));
    }

    @Test
    public void andStopsAtTheFirstFalseOperand() {
        // Throws if evaluated, so the test passing proves the right operand is skipped once the
        // left one is false.
        Expression unreachable = new Expression(null) {
            @Override
            public ExpressionValue evaluate(Scope scope, AdEventBridge adEventBridge) {
                throw new AssertionError("right operand evaluated");
            }
        };
        assertFalse(test(new AndCondition(var("no", false), unreachable, null)));
        assertTrue(test(new AndCondition(var("yes", 1), var("yes2", "x"), null)));
    }

    @Test
    public void incrementAndDecrementGiveTheOldValueAndStoreTheNewOne() {
        VariableExpression i = var("i", 5);
        // Postfix: the expression yields 5 and leaves 6 in the scope; the decrement then yields 6
        // and leaves 5.
        assertEquals(5, eval(new IncrementOperator(i, null)));
        assertEquals(6, scope.lookup("i"));
        assertEquals(6, eval(new DecrementOperator(i, null)));
        assertEquals(5, scope.lookup("i"));
    }

    @Test
    public void assignmentStoresAndReturnsTheValue() {
        assertEquals("v", eval(new Assignment(new VariableExpression("k", null), var("src", "v"), null)));
        assertEquals("v", scope.lookup("k"));
    }

    @Test
    public void forLoopRunsUntilItsConditionOrABreak() {
        VariableExpression i = new VariableExpression("i", null);
        // When i is at least 3, the body evaluates a TextDecoder, whose deferred result the
        // ForNode takes as a break.
        Expression2 breakAtThree = new ConditionalNode(new GreaterOrEqualOperator(i, var("three", 3), null),
                new TextDecoder(), null);
        // Trace: for i at 0, 1 and 2 the body's condition is false; at 3 the break stops the loop
        // before the increment, leaving 3.
        new ForNode(new Assignment(i, var("zero", 0), null), new LessThanOperator(i, var("ten", 10), null),
                new IncrementOperator(i, null), breakAtThree).evaluate(scope, null);
        assertEquals(3, scope.lookup("i"));

        // Here i < 2 fails first, at 2, before the body can break.
        new ForNode(new Assignment(i, var("zero", 0), null), new LessThanOperator(i, var("two", 2), null),
                new IncrementOperator(i, null), breakAtThree).evaluate(scope, null);
        assertEquals(2, scope.lookup("i"));
    }

    @Test
    public void ifTakesOneBranchAndIsFalseWithoutElse() {
        Expression2 yes = new WrapperNode(var("a", "then"));
        Expression2 no = new WrapperNode(var("b", "else"));
        assertEquals("then", new ConditionalNode(var("t", true), yes, no).evaluate(scope, null).getValue());
        assertEquals("else", new ConditionalNode(var("z", 0), yes, no).evaluate(scope, null).getValue());
        // With no else branch, a false condition yields Boolean.FALSE, not null.
        assertEquals(Boolean.FALSE, new ConditionalNode(var("z", 0), yes, null).evaluate(scope, null).getValue());
    }

    @Test
    public void truthOfValues() {
        // null, zero of any numeric type and the empty string are false; anything else is true,
        // negative numbers and plain objects included.
        assertFalse(new ExpressionValue(null).asBoolean());
        assertFalse(new ExpressionValue(0).asBoolean());
        assertFalse(new ExpressionValue(0L).asBoolean());
        assertFalse(new ExpressionValue(0.0).asBoolean());
        assertFalse(new ExpressionValue("").asBoolean());
        assertTrue(new ExpressionValue("x").asBoolean());
        assertTrue(new ExpressionValue(-2).asBoolean());
        assertTrue(new ExpressionValue(new Object()).asBoolean());
        assertTrue(new TextDecoder().evaluate(scope, null).isDeferred());
    }

}
