package org.talvefen;

import org.talvefen.core.launch.BladeApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * 系统启动类
 */
@EnableScheduling
@SpringBootApplication
public class Application {
	public static void main(String[] args) {
		// Starts the application under the name blade-api; @EnableScheduling above turns on
		// scheduled tasks.
		BladeApplication.run("blade-api", Application.class, args);
	}
}
