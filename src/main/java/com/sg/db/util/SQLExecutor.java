/*
 * Runs SQL and stored procedures over one JDBC connection passed in at construction, mapping
 * result sets to entities through the mapper from MapperManager, or to VirtualTable and
 * PKVirtualTable. The select helpers build SQL with SQLUtil and pass it to select, and
 * createSelectMap then keys that list into a map; updates turn entities into SQL strings and run
 * them as batches. Batch methods save the connection's auto-commit flag, switch it off, commit or
 * roll back, then restore it in finally. Failures are logged through SLog and turned into null or
 * false instead of being thrown, and the caller ends use with close.
 */
package com.sg.db.util;

import com.sg.dortaZo.SLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SQLExecutor {

    /**
     * Shared by every method; each call creates and closes its own statement, but only close()
     * closes the connection.
     */
    private Connection connection;

    /**
     * Forces auto-commit on, so single statements commit as they run; the batch methods switch it
     * off only for their own duration.
     */
    public SQLExecutor(Connection connection) {
        this.connection = connection;
        setAutoCommit(true);
    }

    /**
     * Builds JDBC call escape syntax with one placeholder per parameter; for example name p and
     * length 3 give {call p(?,?,?)}, and length 0 gives {call p()}.
     */
    private static String buildProcedureSql(String name, int length) {
        StringBuffer sql = new StringBuffer();
        sql.append("{call ");
        sql.append(name);
        sql.append("(");
        for (int i = 0; i < length; i++) {
            if (i > 0) sql.append(",");
            sql.append("?");
        }
        sql.append(")}");
        return sql.toString();
    }

    /**
     * Accepts null, and a close failure is only logged, so it cannot replace the result or
     * exception of the caller's try block.
     */
    private void closeStatement(Statement statement) {
        try {
            if (statement != null) statement.close();
        } catch (SQLException e) {
            SLog.error("[closeStatement]", e);
        }
    }

    /**
     * Reads every remaining row, creating an entity with the no-argument constructor and filling
     * each column in the mapper's column map by column name; reset runs after each entity is
     * filled, and an exception from instantiation or a missing column propagates to the caller.
     */
    private <T extends EntityHandle> List<T> createEntityList(Class<T> entityClass, ResultSet rs)
            throws Exception {
        List<T> list = new CopyOnWriteArrayList<T>();
        EntityMapper entityMapper = MapperManager.getMapper(entityClass);
        Map<String, EntityMapper.Column> colums = entityMapper.getColums();

        while (rs.next()) {
            T entity = entityClass.newInstance();
            for (String column : colums.keySet())
                entityMapper.setProperty(column, entity, rs.getObject(column));
            list.add(entity);
            entity.reset();
        }

        return list;
    }

    /**
     * Same row mapping as createEntityList, but puts each entity in a map. With a null keyColumn,
     * a mapper with exactly one primary key supplies the key column; otherwise rows are keyed by
     * their position 0, 1, 2 and so on. A later row with an equal key replaces the earlier one.
     */
    private <T extends EntityHandle> Map<Object, T> createEntityMap(Class<T> entityClass, ResultSet rs, String keyColumn)
            throws Exception {
        Map<Object, T> map = new ConcurrentHashMap<Object, T>();
        EntityMapper entityMapper = MapperManager.getMapper(entityClass);
        Map<String, EntityMapper.Column> colums = entityMapper.getColums();
        int keyIndex = 0;
        boolean useCounter = false;

        while (rs.next()) {
            T entity = entityClass.newInstance();
            for (String column : colums.keySet())
                entityMapper.setProperty(column, entity, rs.getObject(column));
            entity.reset();
            // Checked per row; once a single primary key has been found, keyColumn is no longer
            // null, so the lookup runs only on the first row.
            if (keyColumn == null) {
                List<String> keys = entityMapper.getPrimaryKeys();
                if (keys != null && !keys.isEmpty() && keys.size() == 1)
                    keyColumn = keys.get(0);
                else useCounter = true;
            }
            Object key = useCounter ? keyIndex : entityMapper.getProperty(keyColumn, entity);
            map.put(key, entity);
            keyIndex++;
        }

        return map;
    }

    /**
     * Runs the query through select and keys the list in a HashMap by the same rule as
     * createEntityMap; for example a mapper with primary keys id and type has two keys, so three
     * rows get keys 0, 1 and 2. Returns null when select failed.
     */
    private <T extends EntityHandle> HashMap<Object, T> createSelectMap(String keyColumn, Class<T> entityClass, String sql) {
        List<T> list = select(sql, entityClass);
        if (list == null) return null;
        EntityMapper entityMapper = MapperManager.getMapper(entityClass);
        HashMap<Object, T> map = new HashMap<Object, T>();
        int keyIndex = 0;
        boolean useCounter = false;

        if (keyColumn == null) {
            List<String> keys = entityMapper.getPrimaryKeys();
            if (keys != null && !keys.isEmpty() && keys.size() == 1)
                keyColumn = keys.get(0);
            else useCounter = true;
        }

        for (T obj : list) {
            Object key = useCounter ? keyIndex : entityMapper.getProperty(keyColumn, obj);
            map.put(key, obj);
            keyIndex++;
        }

        return map;
    }

    /**
     * Collects each entity's toSql output in iteration order, leaving out entities whose toSql
     * returns null; an empty input gives an empty list.
     */
    public static List<String> createUpdateSql(Collection<EntityHandle> handles) {
        List<String> list = new ArrayList<String>();
        for (EntityHandle e : handles) {
            String sql = e.toSql();
            if (sql != null) list.add(sql);
        }
        return list;
    }

    /**
     * Array form of the method above, used by updateEntity.
     */
    public static List<String> createUpdateSql(EntityHandle... handles) {
        List<String> list = new ArrayList<String>();
        for (EntityHandle e : handles) {
            String sql = e.toSql();
            if (sql != null) list.add(sql);
        }
        return list;
    }

    /**
     * Rolls back only when auto-commit is off, since JDBC rejects rollback in auto-commit mode;
     * failures are logged, not thrown.
     */
    private void rollback() {
        try {
            if (!connection.getAutoCommit()) connection.rollback();
        } catch (Exception e) {
            SLog.error(EntityGroup.class, "[rollback] : ", e);
        }
    }

    /**
     * Rolls back to the given savepoint under the same auto-commit check.
     */
    private void rollback(Savepoint savepoint) {
        try {
            if (!connection.getAutoCommit()) connection.rollback(savepoint);
        } catch (Exception e) {
            SLog.error(EntityGroup.class, "[rollback] : ", e);
        }
    }

    /**
     * Runs a query and wraps its ResultSet: VirtualTable.class gives a VirtualTable and any other
     * class a PKVirtualTable built with key_columns. The table is built before the statement
     * closes, because closing a statement also closes its ResultSet. Returns null if the query
     * fails.
     */
    private <T> T selectToVirtualTable(Class<T> clazz, String sql, String... key_columns) {
        Statement statement = null;
        T table = null;

        try {
            statement = connection.createStatement();
            ResultSet rs = statement.executeQuery(sql);
            if (clazz != VirtualTable.class) table = (T) PKVirtualTable.create(rs, key_columns);
            else table = (T) VirtualTable.create(rs);
        } catch (SQLException e) {
            SLog.error("[selectToVirtualTable]", e);
        } finally {
            closeStatement(statement);
        }

        SLog.debug(EntityGroup.class, sql);
        return table;
    }

    private void setAutoCommit(boolean auto) {
        try {
            // The XOR is true only when the current flag differs from the wanted one, so
            // setAutoCommit is called only on a real change.
            if (connection.getAutoCommit() ^ auto)
                connection.setAutoCommit(auto);
        } catch (Exception e) {
            SLog.error(EntityGroup.class, "[setAutoCommit] : ", e);
        }
    }

    /**
     * Closes the shared connection; later calls on this executor then fail with errors that the
     * methods log.
     */
    public void close() {
        try {
            connection.close();
        } catch (Exception e) {
            SLog.error(EntityGroup.class, "[close] : ", e);
        }
    }

    /**
     * 批量执行存储过程
     * @param sql   存储过程调用语句
     * @param args  参数列表，每个成员为一次调用的参数列表
     * @return      true : 执行成功，false : 执行失败
     */
    public boolean executeBatchCall(String sql, List... args) {
        CallableStatement callableStatement = null;
        boolean isAutoCommit = false;
        try {
            // The caller's auto-commit mode is saved first so that finally restores it even after
            // a failure.
            isAutoCommit = connection.getAutoCommit();
            setAutoCommit(false);
            callableStatement = connection.prepareCall(sql);
            for (int i = 0; i < args.length; i++) {
                // Each List in args is one call's argument list, bound to placeholders 1 to n with
                // a JDBC type derived from the value's class; a null value makes getClass throw,
                // which lands in the catch and yields false.
                callableStatement.clearParameters();
                for (int j = 0; j < args[i].size(); j++) {
                    Object val = args[i].get(j);
                    callableStatement.setObject(j + 1, val, TypesUtils.javeTypeToJdbcType(val.getClass()));
                }
                callableStatement.addBatch();
            }
            // All calls run in one batch under one commit, so a failure rolls back every call in
            // it.
            callableStatement.executeBatch();
            connection.commit();
            return true;
        } catch (Exception e) {
            rollback();
            SLog.error("[executeBatchCall]", e);
            return false;
        } finally {
            closeStatement(callableStatement);
            setAutoCommit(isAutoCommit);
        }
    }

    /**
     * Adds each statement to a batch and executes and commits whenever a flush condition holds:
     * commitLen 0 commits after every statement, a positive commitLen after every commitLen
     * statements and after the last, a negative one only after the last. For example commitLen 3
     * with 7 statements commits after the 3rd, 6th and 7th. An empty list runs nothing and returns
     * true.
     */
    public boolean executeBatchUpdateSql(int commitLen, List<String> sqls) {
        Statement statement = null;
        boolean isAutoCommit = false;
        Savepoint savepoint = null;
        try {
            isAutoCommit = connection.getAutoCommit();
            setAutoCommit(false);
            // Taken before any statement runs, and the catch rolls back to it; batches already
            // committed stay committed.
            savepoint = connection.setSavepoint("rollback_point");
            statement = connection.createStatement();
            int size = sqls.size();
            for (int i = 0; i < size; i++) {
                String sql = sqls.get(i);
                statement.addBatch(sql);
                if (commitLen == 0 || (commitLen > 0 && (i + 1) % commitLen == 0) || i == size - 1) {
                    statement.executeBatch();
                    connection.commit();
                }
            }
            return true;
        } catch (Exception e) {
            rollback(savepoint);
            SLog.error("[executeBatchUpdateSql]", e);
            return false;
        } finally {
            closeStatement(statement);
            setAutoCommit(isAutoCommit);
        }
    }

    /**
     * Array form with the same flush rule; here the statement is created before the savepoint is
     * set.
     */
    public boolean executeBatchUpdateSql(int commitLen, String... sqls) {
        Savepoint savepoint = null;
        boolean isAutoCommit = false;
        Statement statement = null;
        try {
            isAutoCommit = connection.getAutoCommit();
            setAutoCommit(false);
            statement = connection.createStatement();
            savepoint = connection.setSavepoint("rollback_point");
            int length = sqls.length;
            for (int i = 0; i < length; i++) {
                String sql = sqls[i];
                statement.addBatch(sql);
                if (commitLen == 0 || (commitLen > 0 && (i + 1) % commitLen == 0) || i == length - 1) {
                    statement.executeBatch();
                    connection.commit();
                }
            }
            return true;
        } catch (Exception e) {
            rollback(savepoint);
            SLog.error("[executeBatchUpdateSql]", e);
            return false;
        } finally {
            closeStatement(statement);
            setAutoCommit(isAutoCommit);
        }
    }

    /**
     * Uses the list size as commitLen, so the whole list runs as a single batch with one commit; a
     * null list counts as success.
     */
    public boolean executeBatchUpdateSql(List<String> sqls) {
        if (sqls != null) {
            int commitLen = sqls.size();
            return executeBatchUpdateSql(commitLen, sqls);
        } else {
            return true;
        }
    }

    /**
     * Calls procedure name with one placeholder per param, binding in values, registering out
     * parameters, and returning the out values in parameter order, each read as its param class.
     * Returns null when params is null or a SQLException occurs, and an empty list when no param
     * is out or inOut.
     */
    public List executeProcedure(String name, ProcedureParam... params) {
        Statement statement = null;
        List outs = null;
        int length = 0;
        if (params != null) length = params.length;
        String sql = buildProcedureSql(name, length);

        try {
            CallableStatement callableStatement = connection.prepareCall(sql);
            // Kept in statement so that finally closes it even if binding or execute throws.
            statement = callableStatement;

            // indexes of the output parameters
            List outHandle = null;
            if (params != null) {
                outHandle = new ArrayList();

                for (int i = 0; i < length; i++) {
                    ProcedureParam param = params[i];
                    Object value = param.getValue();
                    int type = TypesUtils.javeTypeToJdbcType(param.getParamClassType());
                    // Placeholder positions are 1-based, so params[i] binds to position i + 1.
                    int key = i + 1;

                    switch (param.getType()) {
                        case in:
                            callableStatement.setObject(key, value, type);
                            break;
                        case out:
                            callableStatement.registerOutParameter(key, type);
                            outHandle.add(key);
                            break;
                        case inOut:
                            callableStatement.setObject(key, value, type);
                            callableStatement.registerOutParameter(key, type);
                            outHandle.add(key);
                            break;
                    }
                }
            }

            callableStatement.execute();

            if (outHandle != null) {
                outs = new ArrayList();
                for (Object out : outHandle) {
                    // The stored position minus one finds the matching param, whose class decides
                    // the Java type getObject returns.
                    int key = (int) out;
                    outs.add(callableStatement.getObject(key, params[key - 1].getParamClassType()));
                }
            }

        } catch (SQLException e) {
            SLog.error("[executeSql]", e);
        } finally {
            closeStatement(statement);
        }

        return outs;
    }

    /**
     * 执行存储过程
     * @param name  存储过程名称
     * @param params    参数
     * @return  查询结果
     */
    public Map<Class<? extends EntityHandle>, Object> executeProcedureToEntityMap(String name, ProcedureParam... params) {
        // The null cast makes classes null, so each result set's entity type is found from its
        // table name.
        return executeProcedureToEntityMap(name, params, (Class<? extends EntityHandle>[]) null);
    }

    /**
     * 执行存储过程
     * @param name      存储过程名称
     * @param params    参数
     * @param classes   实体类列表，顺序对应结果集顺序；为null时按结果集的表名查找
     * @return  查询结果，出错时为null
     */
    public Map<Class<? extends EntityHandle>, Object> executeProcedureToEntityMap(String name, ProcedureParam[] params, Class<? extends EntityHandle>... classes) {
        CallableStatement callableStatement = null;
        Map<Class<? extends EntityHandle>, Object> outMap = new HashMap<Class<? extends EntityHandle>, Object>();

        int length = 0;
        if (params != null) length = params.length;
        String sql = buildProcedureSql(name, length);

        try {
            callableStatement = connection.prepareCall(sql);

            for (int i = 0; i < length; i++) {
                callableStatement.setObject(i + 1, params[i].getValue(),
                        TypesUtils.javeTypeToJdbcType(params[i].getParamClassType()));
            }

            boolean hasResult = callableStatement.execute();

            // With classes given, the nth result set maps to classes[n]; otherwise the table name
            // of the result set's first column picks the mapper.
            final boolean getTableName = classes == null;
            int index = 0;

            while (hasResult) {
                final ResultSet rs = callableStatement.getResultSet();
                EntityMapper mapper;
                if (!getTableName) mapper = MapperManager.getMapper(classes[index]);
                else mapper = MapperManager.getMapperAsTable(rs.getMetaData().getTableName(1));
                final Class<? extends EntityHandle> clazz = mapper.getEntityClass();
                final EntityMapper finalMapper = mapper;

                // The handler stores a result shape for the entity class depending on the type
                // code it receives: 1 a list, 2 a map keyed by the mapper's key column, 0 the
                // first entity or null, 3 a VirtualTable, 4 a PKVirtualTable keyed by that column.
                // A later result set of the same class overwrites the earlier entry.
                mapper.iterator(new IteratorHandle() {

                    @Override
                    public void execute(int type, Object obj) throws Exception {
                        switch (type) {
                            case 1 :
                                outMap.put(clazz, createEntityList(clazz, rs));
                                break;
                            case 2 :
                                outMap.put(clazz, createEntityMap(clazz, rs, finalMapper.getKeyColumn()));
                                break;
                            case 0 :
                                List<? extends EntityHandle> list = createEntityList(clazz, rs);
                                if (!list.isEmpty()) outMap.put(clazz, list.get(0));
                                else outMap.put(clazz, null);
                                break;
                            case 3 :
                                outMap.put(clazz, VirtualTable.create(rs));
                                break;
                            case 4 :
                                outMap.put(clazz, PKVirtualTable.create(rs, null, new String[]{finalMapper.getKeyColumn()}));
                                break;
                        }
                    }

                }, clazz);
                // getMoreResults closes the current ResultSet and reports whether the next result
                // is a result set, so the loop stops at the first update count or at the end of
                // results.
                hasResult = callableStatement.getMoreResults();
                index++;
            }
        } catch (Exception e) {
            SLog.error("[executeProcedure]", e);
            return null;
        } finally {
            closeStatement(callableStatement);
        }

        SLog.debug(EntityGroup.class, "executeProcedure : " + sql + " : " + params);
        return outMap;
    }

    /**
     * With a resultHandle, runs a query and returns what the handle builds; the ResultSet must be
     * consumed inside handle, since the statement closes afterwards. Without one, runs an update
     * and returns its row count as an Integer. Returns null on a SQLException.
     */
    public <T> T executeSql(String sql, ResultHandle resultHandle) {
        Statement statement = null;
        try {
            statement = connection.createStatement();
            if (resultHandle != null) {
                ResultSet rs = statement.executeQuery(sql);
                return (T) resultHandle.handle(rs);
            }
            return (T) (Integer) statement.executeUpdate(sql);
        } catch (SQLException e) {
            SLog.error("[executeSql]", e);
        } finally {
            closeStatement(statement);
        }
        return null;
    }

    /**
     * Returns the mapped entities, an empty list for no rows, or null if the query or the mapping
     * fails.
     */
    public <T extends EntityHandle> List<T> select(String sql, Class<T> entityClass) {
        Statement statement = null;
        List<T> list = null;
        try {
            statement = connection.createStatement();
            list = createEntityList(entityClass, statement.executeQuery(sql));
        } catch (Exception e) {
            SLog.error("[select]", e);
        } finally {
            closeStatement(statement);
        }
        return list;
    }

    public <T extends EntityHandle> List<T> selectList(Class<T> entityClass,
                                                       Object... whereValues) {
        return select(SQLUtil.toSelectSql(null, entityClass, whereValues), entityClass);
    }

    public <T extends EntityHandle> Map<Object, T> selectMap(String keyColumn, Class<T> entityClass, Object... whereValues) {
        return createSelectMap(keyColumn, entityClass, SQLUtil.toSelectSql(null, entityClass, whereValues));
    }

    public <T extends EntityHandle> Map<Object, T> selectMapWhere(String keyColumn, Class<T> entityClass, String whereSql) {
        return createSelectMap(keyColumn, entityClass, SQLUtil.toSelectSql(entityClass, null, whereSql));
    }

    /**
     * Asks SQLUtil for a row range of 0 and 1, then returns the first entity, or null when nothing
     * matched or the query failed.
     */
    public <T extends EntityHandle> T selectOne(Class<T> entityClass,
                                                Object... whereValues) {
        List<T> list = select(SQLUtil.toSelectSql(new SQLBuilder.RowRange(0, 1),
                entityClass, whereValues), entityClass);
        if (list != null && !list.isEmpty())
            return list.get(0);
        return null;
    }

    public PKVirtualTable selectToPKVirtualTable(String sql) {
        // Null key columns are passed on to PKVirtualTable.create.
        return selectToPKVirtualTable(sql, null);
    }

    public PKVirtualTable selectToPKVirtualTable(String sql, String... key_columns) {
        return selectToVirtualTable(PKVirtualTable.class, sql, key_columns);
    }

    public VirtualTable selectToVirtualTable(String sql) {
        return selectToVirtualTable(VirtualTable.class, sql, null);
    }

    /**
     * Turns the entities into SQL, drops those with no SQL, and runs the rest as one batch with a
     * single commit.
     */
    public boolean updateEntity(EntityHandle... handles) {
        return executeBatchUpdateSql(createUpdateSql(handles));
    }

    /**
     * Callback for executeSql; its result is what executeSql returns, cast to the caller's type.
     */
    public interface ResultHandle<T> {
        T handle(ResultSet rs);
    }

}
