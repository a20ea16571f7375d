package org.talvefen.bdcdj;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.talvefen.core.launch.BladeApplication;

/**
 * The bdcdj program: work-flow hooks (/co), mobile approval (/mobile, /newmobile) and map queries (/bdc/cx).
 */
@EnableScheduling
@SpringBootApplication(scanBasePackages = {"org.talvefen.bdcdj", "org.talvefen.common"})
public class BdcdjApplication {

	public static void main(String[] args) {
		BladeApplication.run("bdcdj", BdcdjApplication.class, args);
	}
}
