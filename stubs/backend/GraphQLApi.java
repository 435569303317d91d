// Stands in for the backend's GraphQL endpoints (games, community, me, acl, order): graphql-java runs
// the operations the app sends over schema.graphqls, and one generic resolver answers every field
// from the DataSet (lists with filter/sort/paging, *_by_id, *_aggregated, relations, writes).
package stubs.backend;

import graphql.ExecutionInput;
import graphql.ExecutionResult;
import graphql.GraphQL;
import graphql.GraphQLContext;
import graphql.execution.CoercedVariables;
import graphql.language.ArrayValue;
import graphql.language.BooleanValue;
import graphql.language.EnumValue;
import graphql.language.FloatValue;
import graphql.language.IntValue;
import graphql.language.NullValue;
import graphql.language.ObjectValue;
import graphql.language.StringValue;
import graphql.language.Value;
import graphql.language.VariableReference;
import graphql.schema.Coercing;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLList;
import graphql.schema.GraphQLObjectType;
import graphql.schema.GraphQLScalarType;
import graphql.schema.GraphQLSchema;
import graphql.schema.GraphQLType;
import graphql.schema.GraphQLTypeUtil;
import graphql.schema.idl.FieldWiringEnvironment;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.ScalarInfo;
import graphql.schema.idl.TypeDefinitionRegistry;
import graphql.schema.idl.WiringFactory;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

final class GraphQLApi {
    /** Collections whose rows each caller sees only for itself (row field user_created). */
    private static final Set<String> OWN_ROWS = Set.of("tickets", "user_installations", "order_history");
    private static final String VIEWER = "viewer";

    private final DataSet data;
    private final GraphQLSchema schema;
    private final GraphQL graphQL;
    private final Filters.Relations relations;

    GraphQLApi(DataSet data) {
        this.data = data;
        TypeDefinitionRegistry types = new SchemaParser().parse(schemaText());
        RuntimeWiring.Builder wiring = RuntimeWiring.newRuntimeWiring().wiringFactory(new WiringFactory() {
            @Override
            public boolean providesDataFetcher(FieldWiringEnvironment environment) {
                return true;
            }

            @Override
            public DataFetcher<?> getDataFetcher(FieldWiringEnvironment environment) {
                return GraphQLApi.this::fetch;
            }
        });
        types.scalars().keySet().stream().filter(name -> !ScalarInfo.isGraphqlSpecifiedScalar(name))
                .forEach(name -> wiring.scalar(GraphQLScalarType.newScalar().name(name).coercing(new AnyValue()).build()));
        wiring.type("home_v5_blocks_item_union", t -> t.typeResolver(env ->
                env.getSchema().getObjectType((String) ((Map<?, ?>) env.getObject()).get(DataSet.COLLECTION))));
        schema = new SchemaGenerator().makeExecutableSchema(types, wiring.build());
        graphQL = GraphQL.newGraphQL(schema).build();
        relations = (collection, field) -> {
            GraphQLObjectType type = schema.getObjectType(collection);
            if (type == null || type.getFieldDefinition(field) == null) return null;
            GraphQLType target = GraphQLTypeUtil.unwrapAll(type.getFieldDefinition(field).getType());
            return target instanceof GraphQLObjectType ? ((GraphQLObjectType) target).getName() : null;
        };
    }

    Filters.Relations relations() {
        return relations;
    }

    private static String schemaText() {
        try (InputStream in = GraphQLApi.class.getResourceAsStream("schema.graphqls")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Path file = Path.of(System.getProperty("backend.schema", "stubs/backend/schema.graphqls"));
            return Files.readString(file);
        } catch (IOException e) {
            throw new IllegalStateException("schema.graphqls not found (class path stubs/backend or -Dbackend.schema)", e);
        }
    }

    /** Runs one request body {query, operationName, variables}; viewerId is the signed-in user or null. */
    Map<String, Object> execute(String query, String operationName, Map<String, Object> variables, String viewerId) {
        ExecutionInput.Builder input = ExecutionInput.newExecutionInput().query(query).operationName(operationName)
                .variables(variables == null ? Map.of() : variables);
        if (viewerId != null) input.graphQLContext(Map.of(VIEWER, viewerId));
        ExecutionResult result = graphQL.execute(input.build());
        return result.toSpecification();
    }

    private Object fetch(DataFetchingEnvironment env) {
        String parent = env.getParentType() instanceof GraphQLObjectType o ? o.getName() : "";
        String field = env.getField().getName();
        GraphQLType fieldType = env.getFieldType();
        String target = GraphQLTypeUtil.unwrapAll(fieldType) instanceof GraphQLObjectType o ? o.getName() : null;
        String viewer = env.getGraphQlContext().get(VIEWER);
        if (parent.equals("Query")) return query(env, field, target, viewer);
        if (parent.equals("Mutation")) return mutate(env, field, target, viewer);
        Map<?, ?> row = env.getSource();
        if (field.endsWith("_func")) {
            Object list = row.get(field.substring(0, field.length() - "_func".length()));
            return Map.of("count", list instanceof Collection<?> c ? c.size() : 0);
        }
        if (field.equals("item") && parent.equals("home_v5_blocks")) return data.find((String) row.get("collection"), row.get("item"));
        Object value = row.get(field);
        if (target == null || value == null || value instanceof Map) return value;
        if (value instanceof Collection<?> ids) {
            if (!ids.isEmpty() && ids.iterator().next() instanceof Map) return value;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object id : ids) {
                Map<String, Object> r = data.find(target, id);
                if (r != null) rows.add(r);
            }
            return list(env, target, rows, null);
        }
        return data.find(target, value);
    }

    private Object query(DataFetchingEnvironment env, String field, String target, String viewer) {
        if (field.endsWith("_by_id")) return data.find(target, env.getArgument("id"));
        if (field.endsWith("_aggregated")) {
            String collection = field.substring(0, field.length() - "_aggregated".length());
            List<Map<String, Object>> rows = list(env, collection, own(collection, data.rows(collection), viewer), null);
            return Filters.aggregate(rows, env.getArgument("groupBy"));
        }
        List<Map<String, Object>> rows = own(target, data.rows(target), viewer);
        if (!(GraphQLTypeUtil.unwrapNonNull(env.getFieldType()) instanceof GraphQLList)) return rows.isEmpty() ? null : rows.get(0);
        return list(env, target, rows, env.getArgument("search"));
    }

    private List<Map<String, Object>> own(String collection, List<Map<String, Object>> rows, String viewer) {
        if (!OWN_ROWS.contains(collection)) return rows;
        rows.removeIf(r -> !Objects.equals(viewer, r.get("user_created")));
        return rows;
    }

    private List<Map<String, Object>> list(DataFetchingEnvironment env, String collection, List<Map<String, Object>> rows, String search) {
        Object filter = env.getArgument("filter");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (!Filters.matches(data, relations, collection, row, filter)) continue;
            if (search != null && !search.isBlank() && row.values().stream()
                    .noneMatch(v -> v instanceof String s && s.toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT)))) continue;
            out.add(row);
        }
        out = Filters.sort(out, env.getArgument("sort"));
        return Filters.page(out, env.getArgument("offset"), env.getArgument("limit"), env.getArgument("page"));
    }

    private Object mutate(DataFetchingEnvironment env, String field, String target, String viewer) {
        Map<String, Object> values = new LinkedHashMap<>(env.getArgument("data"));
        if (field.startsWith("create_")) {
            values.put("user_created", viewer);
            return data.insert(target, values);
        }
        Map<String, Object> row = data.find(target, env.getArgument("id"));
        Object owner = row == null ? null : row.containsKey("owner") ? row.get("owner") : row.get("user_created");
        if (row == null || owner != null && !owner.equals(viewer) || owner == null && target.equals("community_profile")) throw new IllegalStateException("No " + target + " item " + env.getArgument("id"));
        synchronized (data) {
            row.putAll(values);
        }
        return row;
    }

    /** Custom scalars (JSON, Date, filters ...): values pass through; literals become plain Java values. */
    private static final class AnyValue implements Coercing<Object, Object> {
        @Override
        public Object serialize(Object dataFetcherResult, GraphQLContext context, Locale locale) {
            return dataFetcherResult;
        }

        @Override
        public Object parseValue(Object input, GraphQLContext context, Locale locale) {
            return input;
        }

        @Override
        public Object parseLiteral(Value<?> input, CoercedVariables variables, GraphQLContext context, Locale locale) {
            return literal(input, variables.toMap());
        }

        private static Object literal(Value<?> value, Map<String, Object> variables) {
            if (value instanceof VariableReference v) return variables.get(v.getName());
            if (value instanceof StringValue s) return s.getValue();
            if (value instanceof IntValue i) return i.getValue().longValue();
            if (value instanceof FloatValue f) return f.getValue().doubleValue();
            if (value instanceof BooleanValue b) return b.isValue();
            if (value instanceof EnumValue e) return e.getName();
            if (value instanceof NullValue) return null;
            if (value instanceof ArrayValue a) {
                List<Object> list = new ArrayList<>();
                a.getValues().forEach(v -> list.add(literal(v, variables)));
                return list;
            }
            Map<String, Object> map = new LinkedHashMap<>();
            ((ObjectValue) value).getObjectFields().forEach(f -> map.put(f.getName(), literal(f.getValue(), variables)));
            return map;
        }
    }
}
