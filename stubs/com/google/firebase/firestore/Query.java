// Stand-in for Cloud Firestore's query (the server can't be had here): filters and orders the
// documents stored directly under one collection path.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Query {

    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String path;
    /** Each filter: field, sign (-1: at most, 1: at least), value. */
    private final List<Object[]> filters;
    private final String orderField;
    private final Direction direction;

    Query(FirebaseFirestore firestore, String path, List<Object[]> filters, String orderField, Direction direction) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
        this.orderField = orderField;
        this.direction = direction;
    }

    private Query with(Object[] filter, String field, Direction dir) {
        List<Object[]> more = new ArrayList<>(filters);
        if (filter != null) {
            more.add(filter);
        }
        return new Query(firestore, path, more, field, dir);
    }

    public Query whereLessThanOrEqualTo(String field, Object value) {
        return with(new Object[]{field, -1, value}, orderField, direction);
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return with(new Object[]{field, 1, value}, orderField, direction);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        return with(null, field, direction);
    }

    /** Answers once, at once, with the current result; changes are not pushed afterwards. */
    public void addSnapshotListener(EventListener<QuerySnapshot> listener) {
        listener.onEvent(new QuerySnapshot(run()), null);
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        // Values of different kinds, such as a string against a number, throw ClassCastException
        // here. Firestore instead orders kinds in a fixed order, and its range filters skip a
        // value of another kind.
        return ((Comparable<Object>) a).compareTo(b);
    }

    private List<QueryDocumentSnapshot> run() {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        String prefix = path + "/";
        for (Map.Entry<String, Map<String, Object>> doc : firestore.documents.entrySet()) {
            String id = doc.getKey().startsWith(prefix) ? doc.getKey().substring(prefix.length()) : null;
            if (id == null || id.contains("/") || !matches(doc.getValue())) {
                continue;
            }
            result.add(new QueryDocumentSnapshot(new DocumentReference(firestore, doc.getKey()), doc.getValue()));
        }
        if (orderField != null) {
            // List.sort is stable, so ties keep the order in which the documents were stored,
            // whereas Firestore breaks ties by document id.
            result.sort((x, y) -> (direction == Direction.DESCENDING ? -1 : 1)
                    * compare(x.getData().get(orderField), y.getData().get(orderField)));
        }
        return result;
    }

    private boolean matches(Map<String, Object> fields) {
        // like the server, ordering by or filtering on a field leaves out documents without it
        if (orderField != null && fields.get(orderField) == null) {
            return false;
        }
        for (Object[] filter : filters) {
            Object value = fields.get((String) filter[0]);
            if (value == null || compare(value, filter[2]) * (Integer) filter[1] < 0) {
                return false;
            }
        }
        return true;
    }
}
