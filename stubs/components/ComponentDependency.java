// Stand-in for Firebase's component dependency (Firebase components, not rebuilt here): a needed type, one value or the set of all.
package components;

public final class ComponentDependency {
    private final Class<?> type;
    private final boolean set;

    private ComponentDependency(Class<?> type, boolean set) {
        this.type = type;
        this.set = set;
    }

    public static ComponentDependency required(Class<?> type) {
        return new ComponentDependency(type, false);
    }

    public static ComponentDependency setOf(Class<?> type) {
        return new ComponentDependency(type, true);
    }
}
