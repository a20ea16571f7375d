package org.talvefen.core.mp.support;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Bean;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The Blade-style list, detail and export jobs: page and wrappers from Condition, run by MyBatis-Plus on MariaDB.
 */
@SpringBootTest(classes = ConditionTest.App.class, properties = {
	"spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/blade_core_test?createDatabaseIfNotExist=true",
	"spring.datasource.username=root", "spring.datasource.password="})
class ConditionTest {

	@SpringBootApplication
	static class App {
		@Bean
		MybatisPlusInterceptor mybatisPlusInterceptor() {
			MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
			interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.MARIADB));
			return interceptor;
		}
	}

	@TableName("bc_item")
	public static class Item {
		private Long id;
		private String name;
		private Integer status;
		public Long getId() { return id; }
		public void setId(Long id) { this.id = id; }
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public Integer getStatus() { return status; }
		public void setStatus(Integer status) { this.status = status; }
	}

	public static class ItemVO extends Item {
	}

	@Mapper
	public interface ItemMapper extends BaseMapper<Item> {
		@Select("select * from bc_item ${ew.customSqlSegment}")
		List<Item> export(@Param(Constants.WRAPPER) Wrapper<ItemVO> wrapper);
	}

	@Autowired
	ItemMapper mapper;
	@Autowired
	JdbcTemplate jdbc;

	@BeforeEach
	void rows() {
		jdbc.execute("create table if not exists bc_item (id bigint primary key, name varchar(32), status int)");
		jdbc.update("delete from bc_item");
		jdbc.update("insert into bc_item values (1,'alpha',1),(2,'beta',0),(3,'alphabet',1),(4,'gamma',1),(5,'alpine',0)");
	}

	@Test
	void pageFromQuery() {
		Query query = new Query();
		query.setCurrent(2);
		query.setSize(2);
		// Page 2 of size 2 holds ids 3 and 4; the total of 5 comes from the count query the
		// pagination interceptor adds.
		IPage<Item> page = mapper.selectPage(Condition.getPage(query), new QueryWrapper<Item>().orderByAsc("id"));
		assertEquals(5, page.getTotal());
		assertEquals(List.of(3L, 4L), ids(page.getRecords()));
	}

	@Test
	void wrappersFromEntityAndParameters() {
		Item probe = new Item();
		probe.setStatus(1);
		assertEquals(List.of(1L, 3L, 4L), ids(mapper.selectList(Condition.getQueryWrapper(probe).orderByAsc("id"))));

		// As the export: request parameters (paging ones included), then a lambda condition on the entity.
		Map<String, Object> params = new HashMap<>(Map.of("name", "alp", "status_equal", "1", "current", "1", "size", "10"));
		// Parameters current and size are dropped since ItemVO has no such field, while findField
		// also searches Item: name gives LIKE %alp% and status_equal gives status = 1, leaving ids
		// 1 and 3 before ne removes 1.
		QueryWrapper<ItemVO> wrapper = Condition.getQueryWrapper(params, ItemVO.class);
		wrapper.lambda().ne(Item::getId, 1L);
		assertEquals(List.of(3L), ids(mapper.export(wrapper)));
	}

	private static List<Long> ids(List<Item> items) {
		return items.stream().map(Item::getId).collect(Collectors.toList());
	}
}
