package org.talvefen.modules.app.manager;

import cn.hutool.jwt.JWT;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.metadata.TableFieldInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.context.annotation.Import;
import org.springframework.jdbc.core.JdbcTemplate;
import org.talvefen.core.redis.cache.BladeRedis;
import org.talvefen.modules.app.client.ZmtClientService;
import org.talvefen.modules.app.common.dto.UserDTO;
import org.talvefen.modules.app.config.MybatisConfig;
import org.talvefen.modules.app.entity.ApplicationInfoDO;
import org.talvefen.modules.app.entity.PictureInfoDO;
import org.talvefen.modules.app.entity.TransportDO;
import org.talvefen.modules.app.entity.TransportStageInfoDO;
import org.talvefen.modules.app.entity.UserDO;
import org.talvefen.modules.app.entity.WaybillDO;
import org.talvefen.modules.app.service.IAppUserService;
import org.talvefen.modules.app.service.impl.AppUserServiceImpl;
import org.talvefen.modules.app.service.impl.ApplicationInfoServiceImpl;
import org.talvefen.modules.app.service.impl.PictureInfoServiceImpl;
import org.talvefen.modules.app.service.impl.TransportServiceImpl;
import org.talvefen.modules.app.service.impl.TransportStageInfoServiceImpl;
import org.talvefen.modules.app.service.impl.WaybillServiceImpl;
import org.talvefen.modules.app.utils.UserUtils;

/**
 * The managers with their services and mappers on MariaDB (database blade_api_test) and the
 * token store on Redis; the push and ZMT clients are mocks. The tables the managers touch are made
 * from the entities' mappings until the program ships its schema.
 */
@SpringBootTest(classes = ManagerTestSupport.Config.class, webEnvironment = SpringBootTest.WebEnvironment.NONE, properties =
        "spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/blade_api_test?createDatabaseIfNotExist=true")
abstract class ManagerTestSupport {

    @SpringBootConfiguration
    @EnableAutoConfiguration
    @Import({MybatisConfig.class, UserManager.class, TransportStageManager.class, UserUtils.class, AppUserServiceImpl.class,
            ApplicationInfoServiceImpl.class, TransportServiceImpl.class, TransportStageInfoServiceImpl.class,
            WaybillServiceImpl.class, PictureInfoServiceImpl.class})
    static class Config {
    }

    private static boolean schema;

    @MockBean
    ZmtClientService zmtClientService;
    @MockBean
    MessageLoggingManager messageLoggingManager;
    @Autowired
    IAppUserService userService;
    @Autowired
    private BladeRedis bladeRedis;
    @Autowired
    private DataSource dataSource;

    @BeforeEach
    void createTables() {
        if (schema) {
            return;
        }
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        for (Class<?> entity : new Class<?>[]{UserDO.class, WaybillDO.class, TransportDO.class, TransportStageInfoDO.class,
                PictureInfoDO.class, ApplicationInfoDO.class}) {
            TableInfo table = TableInfoHelper.getTableInfo(entity);
            jdbc.execute("create table if not exists " + table.getTableName() + " (" + table.getKeyColumn() + " bigint primary key, "
                    + table.getFieldList().stream().map(ManagerTestSupport::column).collect(Collectors.joining(", ")) + ")");
        }
        schema = true;
    }

    private static String column(TableFieldInfo field) {
        Class<?> type = field.getPropertyType();
        String sql = type == Long.class ? "bigint" : type == Integer.class ? "int" : type == BigDecimal.class ? "decimal(18,2)"
                : type == Date.class ? "datetime" : "text";
        if (field.isLogicDelete() || field.isVersion()) {
            sql += " not null default 0";
        } else if ("created_time".equals(field.getColumn())) {
            sql += " not null default current_timestamp";
        }
        return field.getColumn() + " " + sql;
    }

    /**
     * A user of the given type and state, signed in as the app signs in: a token in Redis under
     * the user's id.
     */
    UserDTO user(int type, int state) {
        UserDTO user = new UserDTO();
        user.setType(type);
        user.setState(state);
        user.setUserName("user" + System.nanoTime());
        user.setPhone(String.valueOf(System.nanoTime()).substring(0, 11));
        user.setId(userService.addUser(user));
        String token = JWT.create()
                .setPayload("exp", (int) (System.currentTimeMillis() / 1000) + 3600)
                .setPayload("userDto", JSON.toJSONString(user))
                .setKey("your-jwt-key".getBytes(StandardCharsets.UTF_8))
                .sign();
        bladeRedis.setEx(user.getId().toString(), token, 3600L);
        return user;
    }
}
