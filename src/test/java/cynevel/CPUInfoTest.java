package cynevel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import cn.com.sellato.data.bean.CpuInfo;
import stubs.cpu.CpuService;

/**
 * The CPU reading: CPUInfo's poll reads cpusum.json from the CPU service (the stand-in serving a
 * file on 127.0.0.1:8189) into CPUInfo.cpu; a reading with no load keeps the last one.
 */
class CPUInfoTest {

	@Test
	void thePollKeepsTheServicesReadingAndSkipsOneWithoutLoad() throws Exception {
		Path file = Files.createTempFile("cpusum", ".json");
		try (CpuService service = new CpuService(file, CpuService.PORT)) {
			Files.writeString(file, "{\"CPU SPEED\":3400,\"CPU TEMPERATURE\":47,\"CPU LOAD\":12.5}");
			CPUInfo.getCPUInfo();
			CpuInfo cpu = CPUInfo.cpu;
			assertEquals(3400, cpu.getSpeed());
			assertEquals(47, cpu.getTemp());
			assertEquals(12.5, cpu.getLoad());

			Files.writeString(file, "{\"CPU SPEED\":800,\"CPU TEMPERATURE\":30,\"CPU LOAD\":0}");
			CPUInfo.getCPUInfo();
			assertSame(cpu, CPUInfo.cpu);
		} finally {
			Files.delete(file);
		}
	}
}
