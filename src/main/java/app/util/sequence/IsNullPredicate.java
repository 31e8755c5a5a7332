package app.util.sequence;

/**
 * Stateless, so the single INSTANCE can be shared. It returns true only for null.
 */
public final class IsNullPredicate extends h6.e_2 implements g6.l_2 {
    public static final IsNullPredicate INSTANCE = new IsNullPredicate();

    public IsNullPredicate() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        return Boolean.valueOf(obj == null);
    }
}
